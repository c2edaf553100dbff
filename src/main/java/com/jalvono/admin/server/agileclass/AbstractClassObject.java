/*
 * Models one node of a three-level class hierarchy (superclass, class, subclass) in an admin
 * dictionary and gives its concrete subtypes shared lookups over the tables, tabs, attributes and
 * lifecycle phases the node owns. setTableList, initFlexAtt and initSubClassP1P2Att fill three
 * maps that index attributes by ID or base ID, by qualified name and by qualified API name, so the
 * table list must be set before the name and ID lookups give results. Static helpers list the base
 * classes (the children of dictionary node 900, or a given ID list) and build nested
 * superclass-to-class-to-subclass maps, turning each node into a client value through a small view
 * strategy. Other methods filter attributes for query, privilege and required-field lists by fixed
 * ID rules, push license flags down the hierarchy, and compute the table IDs shared by or spread
 * over derived classes. A static array caches the base class IDs after they are first computed.
 */
package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.AdminTable;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.metadata.ClassDescriptor;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADUtil;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.AttributeComparator;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.workflow.ADExitCriteria;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Abstract base for superclass, class and subclass nodes. Concrete subtypes supply the hierarchy
 * links (getSubHierarchy, getSuperHierarchy, getSuperiorNode, getDerivedClasses), getPDMObjectType
 * and getAttNodeByID, and several methods here branch on whether this node is an ADSuperClass,
 * ADClass or ADSubClass.
 */
public abstract class AbstractClassObject extends ADNode implements ClassDescriptor, LicenseEnabled {

    /**
     * Both constructors create the three attribute index maps after the superclass constructor has
     * run. setTableList, initFlexAtt and initAttNameCache put entries into these maps but do not
     * create them.
     */
    public AbstractClassObject(ADNode parentNode,
                               int ID,
                               String strName,
                               String apiName,
                               short objType,
                               int inherit,
                               int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
        m_attHash = new HashMap<>();
        m_attNameHash = new HashMap();
        m_attAPINameHash = new HashMap();
    }

    public AbstractClassObject(ADNode parentNode, ADNode node)
            throws AdminException {
        super(parentNode, node);
        m_attHash = new HashMap<>();
        m_attNameHash = new HashMap();
        m_attAPINameHash = new HashMap();
    }

    /**
     * Return AbstractClassObject (with or without derived classes).
     *
     * @param classID id of class to retrieve
     * @return ADSuperClass/ADClass/ADSubClass depending on classID given
     * @throws AdminException if internal error occurs
     */
    public static AbstractClassObject getAbstractClassObject(int classID) throws AdminException {
        // Fetches the dictionary node for the ID and casts it. A node that is not an
        // AbstractClassObject makes the cast throw ClassCastException.
        return (AbstractClassObject) ADictionary.getInstance().getNodeByID(classID);
    }

    /**
     * Get the superclass ID by passing a class ID.
     *
     * @param classObjectID class ID
     * @return parent class objectType (from schema) NOTE: NOT a root object
     * @throws AdminException if internal error occurs
     */
    public static int getSuperClassID(int classObjectID) throws AdminException {
        // For a class or subclass this gives the superclass it belongs to, because
        // getPDMObjectType is declared to return the PDM object type of the owning superclass. The
        // result is a schema object type, not a root node.
        AbstractClassObject clazz =
                AbstractClassObject.getAbstractClassObject(classObjectID);
        return clazz.getPDMObjectType();
    }

    /**
     * Keeps, in base-list order, the visible base classes whose isRoutable is true. Each element
     * of the base list is cast to ADSuperClass.
     */
    public static List<AbstractClassObject> getRoutableSuperclasses()
            throws AdminException {
        ADNodeList baseList = AbstractClassObject.getAllBaseClassNodeList();
        List<AbstractClassObject> routableList = new ArrayList();
        Iterator itr = baseList.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClass = (ADSuperClass) itr.next();
            if (superClass.isRoutable())
                routableList.add(superClass);
        }
        return routableList;
    }

    /**
     * Applies the same routable filter as getRoutableSuperclasses to the same base list, so both
     * methods return equal lists.
     */
    public static List<AbstractClassObject> getRoutableSuperclassesForCreate()
            throws AdminException {
        ADNodeList baseList = AbstractClassObject.getAllBaseClassNodeList();
        List<AbstractClassObject> routableList = new ArrayList();
        Iterator itr = baseList.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClass = (ADSuperClass) itr.next();
            if (superClass.isRoutable())
                routableList.add(superClass);
        }

        return routableList;
    }

    /**
     * The info-map and object-map families differ only in the IClassView passed to getClassMap:
     * ClassInfoView builds values through AdminInfoBuilder, and ClassObjectView builds them
     * through NodeBuilder.
     */
    public static Map getAllClassInfoMap(int langID)
            throws AdminException {
        return getClassInfoMap(getAllClassObjectsMap(), langID);
    }

    public static Map getClassInfoMap(int[] baseClassIDs, int langID)
            throws AdminException {
        return getClassInfoMap(getClassObjectsMap(baseClassIDs), langID);
    }

    public static Map getClassInfoMap(Map baseClassMap, int langID)
            throws AdminException {
        return getClassMap(baseClassMap, langID, new ClassInfoView());
    }

    public static Map getAllClassObjectMap(int langID)
            throws AdminException {
        return getClassObjectMap(getAllClassObjectsMap(), langID);
    }

    public static Map getClassObjectMap(int[] baseClassIDs, int langID)
            throws AdminException {
        return getClassObjectMap(getClassObjectsMap(baseClassIDs), langID);
    }

    public static Map getClassObjectMap(Map baseClassMap, int langID)
            throws AdminException {
        return getClassMap(baseClassMap, langID, new ClassObjectView());
    }

    /**
     * Turns a map of superclass to (class to subclass list) into the same shape, with each node
     * replaced by its client view. The outer map is a TreeMap, so the superclass views must be
     * mutually comparable and come back sorted. The inner map is a HashMap with no set order.
     * Example: {S: {C: [s1, s2]}} becomes {view(S): {view(C): [view(s1), view(s2)]}}, and a class
     * whose subclass list is null or empty maps to an empty list.
     */
    private static Map getClassMap(
            Map baseClassMap, int langID, IClassView classView)
            throws AdminException {
        Map clientMap = new TreeMap();

        Set superSet = baseClassMap.keySet();
        for (Iterator itr = superSet.iterator(); itr.hasNext(); ) {
            ADSuperClass superClass = (ADSuperClass) itr.next();
            //check hidden class
            if (!isShowThisClass(superClass.getID())) continue;

            Map classMap = (Map) baseClassMap.get(superClass);
            Map clientClassMap = new HashMap();

            for (Iterator itr2 = classMap.keySet().iterator(); itr2.hasNext(); ) {
                ADClass clazz = (ADClass) itr2.next();
                // Class 6367 is left out of every view map, together with its subclasses.
                if (clazz.getID() == 6367) continue;
                List subList = (List) classMap.get(clazz);
                List clientSubList = new ArrayList();
                if (subList != null && !subList.isEmpty()) {
                    for (Iterator itr3 = subList.iterator();
                         itr3.hasNext(); ) {
                        ADSubClass subclass = (ADSubClass) itr3.next();
                        clientSubList.add(
                                classView.buildView(subclass, langID));
                    }
                }
                clientClassMap.put(classView.buildView(clazz, langID),
                                    clientSubList);
            }
            // Each shown superclass gets an entry even when every class under it was skipped. In
            // that case its value is an empty map.
            clientMap.put(classView.buildView(superClass, langID),
                          clientClassMap);
        }

        return clientMap;
    }

    public static Map getAllClassObjectsMap()
            throws AdminException {
        return getBaseClassObjectsMap(getAllBaseClassNodeList());
    }

    public static Map getClassObjectsMap(int[] baseClassIDs)
            throws AdminException {
        return getBaseClassObjectsMap(getBaseClassNodeList(baseClassIDs));
    }

    /**
     * Builds the raw map that getClassMap consumes: a TreeMap keyed by ADSuperClass, whose value
     * is a HashMap from each derived ADClass to the list returned by its getSubHierarchy. The
     * superclasses are taken from the given list without further filtering, so the hidden-class
     * and class-1512 filtering depends on how that list was built.
     */
    public static Map getBaseClassObjectsMap(ADNodeList baseClassList)
            throws AdminException {

        Map map = new TreeMap();  //Super Class as key
        Iterator superItr = baseClassList.iterator();
        while (superItr.hasNext()) {
            ADSuperClass superClass = (ADSuperClass) superItr.next();
            IntArray classes = superClass.getDerivedClassID();

            Map classMap = new HashMap();    //contain Classes & Subclasses
            IntIterator intItr = classes.iterator();
            while (intItr.hasNext()) {
                int classID = intItr.next();
                ADClass clazz = ADClass.getADClass(classID);

                List subclasses = clazz.getSubHierarchy();
                classMap.put(clazz, subclasses);   //class - key, subclasses - list
            }
            map.put(superClass, classMap);
        }
        return map;
    }

    /**
     * Get all of the licensed Agile class object, Superclass/Classes/SubClasses
     *
     * @return TreeMap contains SuperClass/Classes/SubClasses
     * @throws AdminException
     */
    public static Map getAllLicensedClassObjectsMap()
            throws AdminException {

        // Same shape as getBaseClassObjectsMap, but filtered by license at two levels. An
        // unlicensed superclass is dropped together with all its classes, and an unlicensed class
        // is dropped from its superclass's map. Subclass lists are taken as getSubHierarchy
        // returns them, with no license check. A licensed superclass whose classes are all
        // unlicensed still appears, with an empty map.
        Map map = new TreeMap();  //Super Class as key
        ADNodeList superList = AbstractClassObject.getAllBaseClassNodeList();
        for (Iterator itr = superList.iterator(); itr.hasNext(); ) {
            ADSuperClass superClazz = (ADSuperClass) itr.next();
            if (superClazz.isLicensed()) {
                IntArray classIDs = superClazz.getDerivedClassID();
                Map classMap = new HashMap();    //contain Classes & Subclasses
                IntIterator intItr = classIDs.iterator();
                while (intItr.hasNext()) {
                    int classID = intItr.next();
                    ADClass clazz = ADClass.getADClass(classID);
                    if (clazz.isLicensed()) {
                        List subclasses = clazz.getSubHierarchy();
                        classMap.put(clazz, subclasses);   //class is key, subclasses is list
                    }
                }
                map.put(superClazz, classMap);
            }
        }
        return map;
    }

    /**
     * The table is looked up only in this class's own table list, by table node ID. Null comes
     * back when there is no list or no such table, and callers that index into the result must
     * handle that.
     */
    public Object[] getVisibleAttsByTableID(int tableID)
            throws AdminException {
        if (m_tableList == null) {
            return null;
        }
        ADNode node = m_tableList.findNodeByID(tableID);
        if(node == null)
            return null;
        return node.getVisibleChildNodes();
    }

    /**
     * Unlike getVisibleAttsByTableID, the found node is cast to ADTableNode so its server-visible
     * filter can be used.
     */
    public Object[] getServerVisibleAttsByTableID(int tableID)
            throws AdminException {
        if (m_tableList == null) {
            return null;
        }
        ADNode node = m_tableList.findNodeByID(tableID);
        if(node == null)
            return null;
        return ((ADTableNode)node).getServerVisibleChildNodes();
    }

    public Object[] getAllAttsByTableID(int tableID) throws AdminException {
        if (m_tableList == null) {
            return null;
        }
        ADNode node = m_tableList.findNodeByID(tableID);
        if(node == null)
            return null;
        return ((ADTableNode)node).getChildNodes();
    }

    /**
     * Looks in this class's table list first. When the table is not there, it repeats the search
     * on getSuperiorNode, climbing until it finds a match or reaches a node with no superior. A
     * class whose own table list is null returns null without consulting its superior.
     */
    public ADTableNode getTableNode(int tableID) throws AdminException
    {
        if (m_tableList == null) {
            return null;
        }
        ADTableNode localNode = (ADTableNode)m_tableList.findNodeByID(tableID);

        if(localNode != null)
            return localNode;

        AbstractClassObject clazz =
                getSuperiorNode();

        if(clazz == null)
            return null;

        return clazz.getTableNode(tableID);
    }

    /**
     * Same local-then-superior search as getTableNode, keyed by API name.
     */
    public ADTableNode getTableNodeByAPIName(String name) throws AdminException
    {
        if (m_tableList == null) {
            return null;
        }
        ADTableNode localNode = (ADTableNode)m_tableList.findNodeByAPIName(name);

        if(localNode != null)
            return localNode;

        AbstractClassObject clazz =
                getSuperiorNode();

        if(clazz == null)
            return null;

        return clazz.getTableNodeByAPIName(name);
    }

    /**
     * Tabs are resolved the same way as tables: the local tab list first, then up the superior
     * chain.
     */
    public ADTabNode getTabNodeByAPIName(String name) throws AdminException
    {
        if (m_tabList == null) {
            return null;
        }
        ADTabNode localNode = (ADTabNode)m_tabList.findNodeByAPIName(name);

        if(localNode != null)
            return localNode;

        AbstractClassObject clazz =
                getSuperiorNode();

        if(clazz == null)
            return null;

        return clazz.getTabNodeByAPIName(name);
    }

    /**
     * Sorting works on a clone, so the array returned by getAllAttsByTableID keeps its order. The
     * comparator is AttributeComparator.
     */
    public Object[] getSortedAttsByTableID(int tableID)
            throws AdminException {
        Object[] atts = getAllAttsByTableID(tableID);
        if (atts == null) {
            return null;
        }
        Object[] array = atts.clone();
        Arrays.sort(array, new AttributeComparator());
        return array;
    }

    /**
     * Takes the admin-visible children of the local table and returns them sorted by
     * AttributeComparator on a cloned array. Returns null when the table list or the table is
     * missing.
     */
    public Object[] getAdminAttsByTableID(int tableID)
            throws AdminException {
        if (m_tableList == null) {
            return null;
        }
        ADNode node = m_tableList.findNodeByID(tableID);
        if(node == null)
            return null;
        Object[] atts = ((ADTableNode)node).getAdminVisibleChildNodes();
        Object[] array = atts.clone();
        Arrays.sort(array, new AttributeComparator());
        return array;
    }

    /**
     * Order is table-list order, and within each table it is AttributeComparator order, so the
     * result is not sorted across tables. Tables that yield null add nothing.
     */
    public Object[] getSortedAttributes() throws AdminException {
        List attList = new ArrayList();
        // Each table is looked up by its own ID, so every table in the list contributes its
        // attributes.
        for (Iterator i = m_tableList.iterator(); i.hasNext();) {
            ADNode node = (ADNode) i.next();
            Object[] atts = getSortedAttsByTableID(node.getID());
            if (null != atts) {
                for (int j = 0; j < atts.length; j++) {
                    attList.add(atts[j]);
                }
            }
        }
        return attList.toArray();
    }

    private boolean isBaseClassCritAtt(ADAtt att) {
        // attributes on P1 are only available to baseClasses
        return att.isPageOne();
    }

    /*
     * Collects the queryable attributes of this class's tables, followed by
     * the wild card criteria nodes that apply to it.
     *
     * @return ADNodeList of ADAtt
     * @throws AdminException If internal error occurs
     */
    private ADNodeList _getQueryableAtts(boolean inclAffectedItem)
            throws AdminException {
        // Builds the attribute list used for query criteria. Tables are identified by their
        // inherited (base) table ID, so the same rules apply to a class's copy of a shared table.
        // After the table attributes, wildcard criteria nodes with negative dictionary IDs are
        // appended according to the class kind, its superclass and whether that superclass is
        // routable.
        ADNodeList nodeList = ADNodeList.newList();
        // pcoClass is true for class 10516 itself and for any subclass whose class is 10516. It
        // decides which of tables 809 and 10546 is skipped.
        boolean pcoClass = false;
        if (getID() == 10516)
            pcoClass = true;
        else if (this instanceof ADSubClass) {
            ADSubClass subClass = (ADSubClass) this;
            if (subClass.getClassID() == 10516)
                pcoClass = true;
        }
        int tabCnt = m_tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {
            ADNode tableNode = m_tableList.get(ii);

            int tableID = tableNode.getInherit();
            // Class 10516 skips table 809, all other classes skip table 10546
            if (pcoClass && tableID == 809)
                continue;
            if (!pcoClass && tableID == 10546)
                continue;
            if (tableID == 4922 || tableID == 2000006048)
                continue;

            // Attachment table: only these attributes are queryable, in this order
            if(tableID == 807)
            {
                // These nodes are fetched through the subtype's getAttNodeByID and added without
                // any used, visible or queryable check.
                int[] attachmentIDs = {
                   4681, 3622, 3624, 2000025466, 2000025467, 2000025468,
                   2000025469, 2000025470, 2000025471, 2000025472, 2000025473,
                   2000025474, 2000025475, 2000025477, 2000025478, 2000025479,
                   2000025480, 2000025481, 2000025482, 2000025483, 2000025484,
                   2000025486, 2000025487, 2000025488, 2000025489
                };

                for(int jj=0; jj<attachmentIDs.length; jj++)
                {
                    ADNode node = getAttNodeByID(attachmentIDs[jj]);
                    nodeList.add(node);
                }
            }
            // Tables 809 and 10546 are only included on request
            else if(!inclAffectedItem && (tableID == 809 || tableID == 10546))
            {
                continue;
            }
            else
            {
                Object[] attList = tableNode.getChildNodes();
                int attCnt = attList.length;
                int classID = getID();

                for(int jj=0; jj<attCnt; jj++) {
                    ADAtt attNode = (ADAtt)attList[jj];
                    if(attNode.getID() == 2000009468)
                        continue;

                    // An attribute qualifies when it is in use, not server-visible and marked
                    // queryable. Attribute 2000009468 is excluded before these checks.
                    if(!attNode.isNotUsed() && !attNode.isVisibleInServer()) {
                        if(attNode.isQueryable()) {
                            if(this instanceof ADSuperClass) {
                                int baseID = attNode.getBaseID();
                                // Superclasses only get P1 attributes and base attribute 1420
                                if((isBaseClassCritAtt(attNode) || baseID == 1420)){
                                    nodeList.add(attNode);
                                }
                            } else {
                                nodeList.add(attNode);
                            }
                        }
                    }
                }
            }
        }

        // Wildcard -3 goes to superclasses and classes, but not to subclasses.
        if (!(this instanceof ADSubClass)) {
            ADNode node = ADictionary.getInstance().
                          getNodeByID(-3);
            nodeList.add(node);
        }

        // getPDMObjectType gives the owning superclass ID. When it is 901, non-subclass nodes also
        // get wildcards -6 and -61, in that order.
        int superClassID = getPDMObjectType();
        if (!(this instanceof ADSubClass) &&
            superClassID == 901) {
            ADNode node = ADictionary.getInstance().
                          getNodeByID(-6);
            nodeList.add(node);
            node = ADictionary.getInstance().
                   getNodeByID(-61);
            nodeList.add(node);
        }

        // Wildcard -57 is added for a class or subclass whose own ID is 6000, not for a
        // superclass.
        if (!(this instanceof ADSuperClass) &&
            getID() == 6000) {
            ADNode node = ADictionary.getInstance().
                          getNodeByID(-57);
            nodeList.add(node);
        }

        // Add the address wild cards for routable classes
        if (!(this instanceof ADSubClass)) {
            // The owning superclass node is cast to ADSuperClass. Only non-subclasses reach this
            // point, and a missing address wildcard node is skipped rather than added.
            ADSuperClass superClass =
                    (ADSuperClass) ADictionary.getInstance().getNodeByID(
                            superClassID);
            if (superClass.isRoutable()) {
                int[] wildCard = {-11, -12, -67};

                for (int ii = 0; ii < wildCard.length; ii++) {
                    ADNode node = ADictionary.getInstance().getNodeByID(
                            wildCard[ii]);
                    if (node != null)
                        nodeList.add(node);
                }
            }
        }

        return nodeList;
    }

    /**
     * Get queryable attributes .. p1/p2/subclass atts - those marked as
     * queryable in LRS
     * @see ADAtt.isQueryable()
     */
    public IDName[] getQueryableAtts(boolean inclAffectedItem) throws AdminException {
        // Both public forms share _getQueryableAtts and differ only in their output: IDName pairs,
        // or attribute descriptors built against this class.
        return _getQueryableAtts(inclAffectedItem).toIDNameArray();
    }

    public AttributeDescriptor[] getQueryableAttributeDescs(boolean inclAffectedItem) 
            throws AdminException 
    {
        return _getQueryableAtts(inclAffectedItem).toAttributeDescs(this);
    }

    public IDName[] getAppliedToAtts(int privType, int ctxClassID)
                                      throws AdminException {
        return getAppliedToNodeList(privType).toIDNameArray();
    }

    /**
     * The descriptors are built against the node found for ctxClassID, while the attribute set
     * comes from this class's getAppliedToNodeList.
     */
    public AttributeDescriptor[] getAppliedToAttributeDescs(int privType, int ctxClassID)
            throws AdminException {
        return getAppliedToNodeList(privType).toAttributeDescs(ADictionary.findNodeByID(ctxClassID));
    }
    
    
    /**
     * True when the owning superclass type is 16423, 16428 or 16616. filterOut uses it for
     * privilege type 9.
     */
    private boolean isPCMObject() {
        switch (getPDMObjectType()) {
        case 16423:
        case 16428:
        case 16616:
            return true;
        default:
            return false;
        } 
    }

    /**
     * True only for owning superclass type 18007. filterOut uses it for privilege type 12.
     */
    private boolean isPPMObject() {
        switch (getPDMObjectType()) {
        case 18007:
            return true;
        default:
            return false;
        } 
    }
    
    /**
     * Returns true when the attribute must be left out of a privilege list. type is the privilege
     * type from the callers (9 or 12), or 0 from getClassAttList, where only the class and table
     * rules further down apply. The rules run in order and the first one that decides wins.
     * classID is the owning class ID for a subclass and this node's ID otherwise.
     */
    private boolean filterOut(ADAtt att, int type) {
        int attId = att.getBaseID();

        // For type 12, base IDs 2000007763 and 2000007764 are excluded from every class whose
        // superclass is not 18007.
        if (type == 12) {            

            if (!isPPMObject()) {
                switch (attId) {
                case 2000007763:
                case 2000007764:
                    return true;
                }
            }
        }
        
        // For type 9 on a superclass of type 16423, 16428 or 16616, the table alone decides:
        // attributes of the listed tables are kept, all others are excluded, and none of the later
        // rules are consulted.
        if (type == 9) {
            if (isPCMObject()) {
                switch (att.getTableID()) {
                case 807:
                case 810:
                case 1501:
                case 13921:
                case 14445:
                case 14809:
                case 18057:
                case 2000007761:
                    return false;
                default:
                    return true;
                }
            }
        }
        
        int classID = this.getID();
        if (this instanceof ADSubClass) {
            classID = ((ADSubClass)this).getClassID();
        }

        // Table rules: 809 is excluded for class 10516, 10546 is excluded for every class except
        // 10516 and 931, and 2000001109 is excluded for class 2000001018. This matches the
        // 809/10546 split in _getQueryableAtts and getRequirableAttNodeList, with 931 as an added
        // exception here.
        switch(att.getTableID())
        {
            case 809:
                if (classID == 10516){
                    return true;
                }
                break;
            case 10546:
                if(classID != 10516 && classID != 931) {
                    return true;
                }
                break;
            case 2000001109:
                if(classID == 2000001018)
                    return true;
                break;

            default: break;
        }

        // attributes excluded for class 1450
        if (classID == 1450)
        {
            // Example: a subclass whose class is 1450 and an attribute with base ID 1078 give
            // classID 1450, which matches the fourth entry, so the method returns true.
            int[] notMCOAtt = {1058, 1079, 1056, 1078, 1099, 1094, 1095, 2000};
            for(int ii=0; ii<notMCOAtt.length; ii++) {
                if(attId == notMCOAtt[ii]) return true;
            }
        }

        // attributes excluded for class 4974
        if (classID == 4974 &&
            (attId == 1126 ||
             attId == 13500
            ))
            return true;

        // table excluded for class 18387
        if (classID == 18387 &&
            (att.getTableID() == 18054)) {
            return true;
        }

        // For superclasses other than 901, privilege types 9 and 12 exclude base IDs in the
        // inclusive ranges 2000018759 to 2000018840 and 2000019547 to 2000019557. && binds tighter
        // than ||, so the condition holds for either range.
        if(this instanceof ADSuperClass && classID != 901) {
            if(((type == 12) || (type == 9))
                && ((attId >= 2000018759) && (attId <= 2000018840)
                || (attId >= 2000019547) && (attId <= 2000019557)) )
            return true;
        }
        return false;
    }

    /**
     * Get the licensed, admin-used attributes of the first two tables of
     * this class.
     */
    protected ADNodeList getClassAttList() throws AdminException {
        // Looks only at the first two entries of the table list (index 0 and 1); later tables are
        // passed over by the ii>1 check. The table must be licensed, and each attribute must be
        // licensed, used in admin and not excluded by filterOut with type 0.
        ADNodeList nodeList = ADNodeList.newList();
        int tabCnt = m_tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {
            if(ii>1) continue;
            ADTableNode tableNode = (ADTableNode)m_tableList.get(ii);
            if(tableNode.isLicensed()) {
                Object[] attList = tableNode.getChildNodes();
                int attCnt = attList.length;
                for(int jj=0; jj<attCnt; jj++) {
                    ADAtt attNode = (ADAtt)attList[jj];
                    if(attNode.isLicensed() && attNode.isUsedInAdmin() &&
                            !filterOut(attNode, 0)) {
                        nodeList.add(attNode);
                    }
                }
            }
        }
        return nodeList;
    }

    /**
     * Get the attributes that can be possible associate to a privilege.
     * @see: ADAtt.isUsedInAdmin()
     * @see: ADAtt.isLicensed()
     * @see: ADAtt.isModifyable()
     */
    protected ADNodeList getAppliedToNodeList(int privType)
            throws AdminException {
        // Gathers privilege-assignable attributes from every licensed table. For type 9 an
        // attribute must be licensed, in use, not server-visible, modifiable and not excluded by
        // filterOut. For type 12 it must be licensed, used in admin and not excluded by filterOut.
        // Any other privType yields an empty list.
        ADNodeList nodeList = ADNodeList.newList();
        int tabCnt = m_tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {

            ADTableNode tableNode = (ADTableNode)m_tableList.get(ii);
            if(tableNode.isLicensed()) {
                Object[] attList = tableNode.getChildNodes();
                int attCnt = attList.length;
                for(int jj=0; jj<attCnt; jj++) {
                    ADAtt attNode = (ADAtt)attList[jj];
                    if(attNode.isLicensed()) {
                        if(privType == 9 && !attNode.isNotUsed() && !attNode.isVisibleInServer()
                                && attNode.isModifyable()) {
                            if(!filterOut(attNode, privType))
                                nodeList.add(attNode);
                        } else if(privType == 12) {
                            if(attNode.isUsedInAdmin() &&
                               !filterOut(attNode, privType))
                                nodeList.add(attNode);
                        }
                    }
                }
            }
        }
        return nodeList;
    }

    /**
     * AIType attributes need special management: only the attributes of
     * table 809 are considered.
     * @param privType      privilege type.
     * @return ADNodeList   attribute nodelist.
     */
    public ADNodeList getAppliedToNodeListForAIType(int privType)
            throws AdminException {
        // Same per-attribute rules as getAppliedToNodeList, but only tables whose inherited ID is
        // 809 are scanned, and neither table nor attribute license is checked.
        ADNodeList nodeList = ADNodeList.newList();

        int tabCnt = m_tableList.size();

        for (int ii=0; ii<tabCnt; ii++) {
            ADNode tableNode = m_tableList.get(ii);

            if(tableNode.getInherit() == 809)
            {
                Object[] attList = tableNode.getChildNodes();
                int attCnt = attList.length;
                for(int jj=0; jj<attCnt; jj++) {
                    ADAtt attNode = (ADAtt)attList[jj];
                    if(privType == 9 && !attNode.isNotUsed() && !attNode.isVisibleInServer()
                            && attNode.isModifyable()) {
                        if(!filterOut(attNode, privType))
                            nodeList.add(attNode);
                    } else if(privType == 12) {
                        if(attNode.isUsedInAdmin() && !filterOut(attNode, privType))
                            nodeList.add(attNode);
                    }
                 }
            }
        }
        return nodeList;
    }

    /**
     * Applied-to attributes of this class, plus the attributes of table 1501
     * unless the superclass is 11595, 16428 or 16616.
     * @param privType privilege type.
     * @throws AdminException   any internal error.
     * @return  array of attributes.
     */
    public AttributeDescriptor[] getClassNPage3AppliedToAttributeDescs(int privType)
            throws AdminException {
        // Starts from getAppliedToNodeList. Then, unless the owning superclass type is 11595,
        // 16428 or 16616, it appends the attributes of dictionary node 1501 itself rather than
        // this class's copy of that table. Those appended attributes pass only the modifiable
        // check (type 9) or the used-in-admin check (type 12), with no license check or filterOut.
        ADNodeList nodeList = getAppliedToNodeList(privType);

        int pdmObjType = this.getPDMObjectType();
        if (pdmObjType != 11595 &&
            pdmObjType != 16428 &&
            pdmObjType != 16616)
        {
            ADNode Page3Node = ADictionary.getInstance().getNodeByID(1501);
            Object[] attList = Page3Node.getChildNodes();
            int attCnt = attList.length;
            for(int jj=0; jj<attCnt; jj++) {
                ADAtt attNode = (ADAtt)attList[jj];
                if(privType == 9 && attNode.isModifyable()) {
                    nodeList.add(attNode);
                } else if(privType == 12) {
                    if(attNode.isUsedInAdmin())
                        nodeList.add(attNode);
                }
             }
        }
        return nodeList.toAttributeDescs(this);
    }

    public AttributeDescriptor[] getClassNPage3AppliedToAttributeDescsForAIType(int privType)
            throws AdminException
    {
        ADNodeList nodeList = getAppliedToNodeListForAIType(privType);
        return nodeList.toAttributeDescs(this);
    }

    /**
     * Get the requirable attribute list for the class of the given exit criteria.
     */
    public AttributeDescriptor[] getRequirableAttributeDescs(int exitCritId)
            throws AdminException
    {
        ADNodeList nodeList = getRequirableAttNodeList(exitCritId);
        return nodeList.toAttributeDescs(this);
    }

    /**
     * Builds the requirable attributes for the exit criteria's class. pcoType comes from the class
     * named by the criteria, while the tables scanned are this class's own. A superclass named by
     * the criteria leaves pcoType false.
     */
    private ADNodeList getRequirableAttNodeList(int exitCritId) throws AdminException {
        int[] localNotReqList = {
            1002, 1001, 1006, 1014, 1018, 1026, 1030, 1047, 1051, 1054, 1063,
            1064, 1069, 1081, 1647, 1648, 1754, 1902, 1946, 2079, 1056, 2543,
            2544, 3111, 3114, 3115, 3120, 3110, 4028, 4857, 2001
        };
        ADExitCriteria critObj =
            (ADExitCriteria)ADictionary.findNodeByID(exitCritId);
        AbstractClassObject absClassObj =
            (AbstractClassObject)ADictionary.findNodeByID(critObj.getClassID());
        boolean pcoType = false;
        if(absClassObj instanceof ADSubClass) {
            pcoType = ((ADSubClass)absClassObj).getClassID() == 10516;
        } else if(absClassObj instanceof ADClass) {
            pcoType = absClassObj.getID() == 10516;
        }

        ADNodeList nodeList = ADNodeList.newList();
        int tabCnt = m_tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {
            ADNode tableNode = m_tableList.get(ii);
            // Class 10516 skips table 809, all other classes skip table 10546
            if(pcoType && tableNode.getInherit() == 809
               || (!pcoType && tableNode.getInherit() == 10546)) continue;

            Object[] attList = tableNode.getChildNodes();
            int attCnt = attList.length;
            for(int jj=0; jj<attCnt; jj++) {
                ADAtt attNode = (ADAtt)attList[jj];

                if(attNode instanceof ADAtt && attNode.isUsedInAdmin() && attNode.isLicensed()) {

                    // Decision order for a licensed, admin-used attribute. In table 807 only base
                    // IDs 1046 and 1045 qualify. Elsewhere, base ID 3121 and the IDs in
                    // isNeedAddExtraReqFields qualify without any modifiable check. Any other
                    // attribute must be modifiable and absent from localNotReqList. Example: a
                    // modifiable attribute with base ID 1002 is dropped, while a non-modifiable
                    // one with base ID 4970 is kept.
                    if (attNode.getTableID() == 807) {
                    	if (attNode.getBaseID() == 1046 ||
                      		attNode.getBaseID() == 1045)
                       		nodeList.add(attNode);
                   	} else if (3121 == attNode.getBaseID()) {
                        nodeList.add(attNode);
                    } else if (isNeedAddExtraReqFields(attNode.getBaseID())) {
                        nodeList.add(attNode);
                    } else if(attNode.isModifyable()){
                        // To check whether it is in requirable list.
                        boolean found = false;
                        int baseID = attNode.getBaseID();
                        // Linear search of localNotReqList; found stops the loop at the first
                        // match.
                        for(int kk=0; kk<localNotReqList.length && !found; kk++) {
                            if(localNotReqList[kk] == baseID) {
                                found = true;
                                break;
                            }
                        }
                        if(!found) nodeList.add(attNode);
                    }
                }
            }
        }
        return nodeList;
    }

    // Attributes that are requirable regardless of their modifiable flag.
    private boolean isNeedAddExtraReqFields(int attID) {
        boolean ret = false;
        switch(attID) {
            case 4970:
            case 4971:
            case 5342:
            case 5343:
            case 5344:
            case 5346:
            case 5352:
            case 7980:
                ret = true;
                break;
            case 2000006049:
            case 2000006050:
            case 2000006051:
            case 2000006054:
            case 2000006055:
            case 2000006056:
            case 2000006057:
            case 2000006058:
            case 2000006060:
            case 2000006061:
            case 2000006065:
            case 2000006066:
            case 2000006068:
            case 2000006069:
                ret = true;
                break;
            case 2000017241:
            case 2000017242:
            case 2000017243:
            case 2000017250:
            case 2000017251:
            case 2000017252:
            case 2000017253:
            case 2000017254:
            case 2000017316:
            case 2000017379:
            case 2000017403:
            case 2000018438:
            case 2000018441:
            case 2000018442:
            case 2000018449:
                ret = true;
                break;
            default: break;
        }
        return ret;
    }

    /**
     * Registers a flex attribute on this class: sets up the hashtables for
     * quick indexing by ID and Name, and tracks whether the attribute is
     * privileged.
     */

    public void initFlexAtt(ADAtt attNode) throws AdminException {

        // The class ID is set to this node's ID before indexing. A flex attribute is indexed under
        // its own ID, not its base ID, and under its qualified name and qualified API name,
        // replacing any earlier entry with the same key. Its privileged status is then recomputed
        // from property 719 on every call, so registering the attribute again with that property
        // cleared removes it from privilegedFlexAtts.
        attNode.setClassID(this.getID());
        int ID = attNode.getID();
        m_attHash.put(ID, attNode);
        String strName = attNode.getQualifiedName();
        m_attNameHash.put(strName, attNode);
        m_attAPINameHash.put(attNode.getQualifiedAPIName(), attNode);
        attNode.setDerivedNodeAtt();

        // Property 719 set to 1 marks a privileged attribute.
        if(attNode.getPropIntValue(719) == 1)
            this.addPrivilegedAtts(attNode.getID());
        else this.removePrivilegedAtts(attNode.getID());
    }

    /**
     *  Registers a subclass P1/P2 attribute on this class under its base ID.
     */
    public void initSubClassP1P2Att(ADAtt attNode) throws AdminException {

        // Unlike initFlexAtt, the attribute is indexed under its base ID, so it replaces whatever
        // this class had under that key, and its privileged status is not touched.
        attNode.setClassID(this.getID());
        int ID = attNode.getBaseID();
        m_attHash.put(ID, attNode);
        String strName = attNode.getQualifiedName();
        m_attNameHash.put(strName, attNode);
        m_attAPINameHash.put(attNode.getQualifiedAPIName(), attNode);
        attNode.setDerivedNodeAtt();
    }

    /**
     * Goes through the table list, and sets up the Parent nodes of the
     * Table nodes and Attribute nodes.  Also sets up the hashtables for
     * quick indexing by ID and Name.
     */

    public void setTableList(ADNodeList tableList) throws AdminException {
        // Takes the list as this class's table list and makes this class the parent of each table.
        // The ID map receives each table under its ID, and each attribute under its ID and, when
        // positive, its base ID; later puts with the same key replace earlier ones. The maps are
        // added to, not cleared, so keys from a previously set list stay.
        m_tableList = tableList;
        ADAtt attNode = null;

        int tabCnt = tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {
            ADNode tableNode = tableList.get(ii);
            tableNode.setParentNode(this);

            // Used for permissions
            m_attHash.put(tableNode.getID(), tableNode);
            Object[] attList = tableNode.getChildNodes();
            int attCnt = attList.length;

            for(int jj=0; jj<attCnt; jj++) {
                attNode = (ADAtt)attList[jj];
                if(attNode instanceof ADAtt) {
                    attNode.setClassID(this.getID());

                    //set WUA
                    int listID = attNode.getListID();
                    // Registers the attribute as a where-used entry on its list when it has a
                    // positive list ID, the list exists, and property 252 is -1.
                    if (listID > 0) {
                        ADList list = ADictionary.getList(listID);
                        if (list != null && attNode.getPropIntValue(252) == -1) {
                            list.addWhereUsedAttribute(attNode);
                        }
                    }

                    int ID = attNode.getID();
                    int baseID = attNode.getBaseID();

                    // Index the attribute by its ID and, when set, its base ID.
                    m_attHash.put(ID, attNode);

                    if(baseID > 0) {
                        m_attHash.put(baseID, attNode);
                    }

                    // The name key is the table name, a dot, and the attribute name, taken from
                    // the parent set at the top of this loop. Callers of getAttNodeByName must
                    // pass that form for attributes indexed here.
                    String strName = attNode.getParentNode().getName() + "." +
                                    attNode.getName();
                    m_attNameHash.put(strName, attNode);
                    m_attAPINameHash.put(attNode.getQualifiedAPIName(), attNode);
                }
            }
        }
    }

    /**
     * Set the Tab List and sort
     */
    public void setTabList(ADNodeList tabList) {
        // Each tab is bound to this class before the list is sorted in place with
        // Collections.sort. The tabs' natural ordering therefore decides the tab order that later
        // index and iteration lookups see.
        m_tabList = tabList;
        Iterator iterator = m_tabList.iterator();

        while (iterator.hasNext()) {
            ADTabNode node = (ADTabNode) iterator.next();
            node.initClassNode(this);
        }
        Collections.sort(m_tabList);
    }

    /**
     * Gets the attribute node by name.
     */

    public ADAtt getAttNodeByName(String name) {
        return (ADAtt)m_attNameHash.get(name);
    }

    public ADAtt getAttNodeByAPIName(String name) {
        return (ADAtt)m_attAPINameHash.get(name);
    }

    /**
     * Return the whole table list for the class.
     *
     * @return tablelist List of tables in this class
     */
    public List getTableList() {
        final boolean ALL_TABLES = false;
        return getTableList(ALL_TABLES);
    }

    /**
     * Return the table list for this class which contains only licensed tables.
     *
     * @return tablelist List of AdminTable in this class
     */
    public List getLicensedTableList() {
        final boolean LICENSED_TABLES_ONLY = true;
        return getTableList(LICENSED_TABLES_ONLY);
    }


    /**
     * Return the table list for this class. If the licensed tables param is true,
     * only licensed tables are returned.
     *
     * @param licensedTablesOnly Indicates whether only licensed tables should be returned
     * @return tablelist List of AdminTable in this class.
     */
    public List getTableList(boolean licensedTablesOnly) {
        // Converts each table node into an AdminTable value, skipping unlicensed tables when asked
        // to. The extra table index comes from CallbackManager using this class's ID, or, for a
        // superclass, the ID of its first derived class. Any exception in that lookup is printed
        // and leaves the index at -1, and the table is still added. An empty list is returned when
        // there is no table list.
        List array = new ArrayList();
        if(m_tableList == null) {
            return array;
        }
        Object[] obList = m_tableList.toArray();
        for(int ii=0; ii<obList.length; ii++) {
            ADTableNode table = (ADTableNode)obList[ii];
            if (licensedTablesOnly && !table.isLicensed()) {
                continue;
            }
            int tableNodeID = table.getID();

            int CMTableIndex = -1;
            try{
                int ID = this.getID();
                // for base class we need to find the first sub class id
                if(this instanceof ADSuperClass) {
                    IntArray classes = ((ADSuperClass)this).getDerivedClassID();
                    // Use the first derived class of the list for the mapping
                    ADClass clazz = ADClass.getADClass(classes.get(0));
                    ID = clazz.getID();
                }
                CMTableIndex = CallbackManager.getCMObject().getTableIdByTableNodeID(ID, table.getInherit());
            }catch(Exception e){
                       e.printStackTrace();
                }
                array.add(new AdminTable(
                    tableNodeID, table.getName(), table.getAPIName(),
                    table.getObjType(), table.getInherit(), CMTableIndex,
                    table.isDirectLoadTable(),
                    table.isSDKSupported()
                    ));
        }

        return array;
    }

    /**
     * get the Tab List for this class as List type
     */

    public List getTabList() throws AdminException{
        // Converts each tab to its client base node through NodeBuilder, keeping tab-list order.
        List array = new ArrayList();
        if(m_tabList == null) {
            return array;
        }
        Object[] obList = m_tabList.toArray();
        for(int ii=0; ii<obList.length; ii++) {
            array.add(NodeBuilder.buildBaseNode((ADTabNode)obList[ii]));
        }
        return array;
    }

    /**
     * Index 100 selects the first P3 tab; any other index matches a tab's order ID. The first tab
     * in list order that passes either test wins, so with index 100 a tab whose order ID is 100
     * also matches. Returns null when nothing matches or there is no tab list.
     */
    public ADTabNode getTabNodeByIndex(int tabIndex) {
        ADTabNode tabNode = null;
        if(m_tabList != null) {
            Iterator itr = m_tabList.iterator();
            while(itr.hasNext()) {
                ADTabNode node = (ADTabNode)itr.next();
                // index 100 stands for the P3 tab
                if(tabIndex == 100 && node.p3Tab()){
                    tabNode = node;
                    break;
                }

                if(node.getOrderID() == tabIndex) {
                    tabNode = node;
                    break;
                }
            } // end of while
        }
        return tabNode;
    }

    /**
     * Matches a tab by its own ID or by its inherited ID, returning the first match in list order.
     */
    public ADTabNode getTabNodeByID(int tabID) {
        Iterator iter = m_tabList.iterator();
        while(iter.hasNext()){
            ADTabNode tmpNode = (ADTabNode)iter.next();
            if (tmpNode.getID() == tabID || tmpNode.getInherit() == tabID)
                return tmpNode;
        }
        return null;
    }

    /**
     * For index 100 only P3 tabs are examined, and the first one decides. For other indexes, the
     * first tab with that order ID decides. A tab that is not found counts as not visible.
     */
    public boolean isTabVisible(int tabIndex) {
        Iterator itr = m_tabList.iterator();
        while(itr.hasNext()) {
            ADTabNode tabNode =(ADTabNode)itr.next();
            if(tabIndex == 100) {
                if (tabNode.p3Tab()) {
                    return tabNode.isVisible();
                }
            } else if(tabNode.getOrderID() == tabIndex) {
                return tabNode.isVisible();
            }
        }
        return false;
    }

    /**
     * Replace the tab with the same order as the new tab node; for order 100
     * every P3 tab is replaced.
     */
    public void replaceTab(ADTabNode newTabNode) {
        // For order 100, every P3 tab slot is set to the new node and the loop goes on, so one
        // node can fill several slots. For other orders, only the first tab with the same order ID
        // is replaced and the method returns. When nothing matches, the list is unchanged.
        for(int ii=0; ii<m_tabList.size(); ii++) {
            ADTabNode tabNode = (ADTabNode)m_tabList.get(ii);
            if(newTabNode.getOrderID() == 100) {
                if (tabNode.p3Tab()) {
                    m_tabList.set(ii, newTabNode);
                }
            } else if(tabNode.getOrderID() == newTabNode.getOrderID()) {
                m_tabList.set(ii, newTabNode);
                return;
            }
        }
    }

    /**
     * Check if Tab2 visible.
     */
    public boolean isP2Visible(){
      return isTabVisible(1);
    }

    /**
     * Index 100 (the P3 tab) is reported visible only for subclasses. An unknown class, or an
     * AdminException from the lookup, gives false.
     */
    public static boolean isCMTabVisible(int classId, int tabCM)
    {
        try {
            AbstractClassObject classNode =
                (AbstractClassObject) ADictionary.getInstance().getNodeByID(classId);
            if(classNode == null || (tabCM == 100
                    && !(classNode instanceof ADSubClass)))
                return false;
            return classNode.isTabVisible(tabCM);
        } catch(AdminException ae) {
            return false;
        }
    }


    /**
     * Both getters return the live lists, so changes made by callers show up in this class's
     * lookups.
     */
    public ADNodeList getTableNodeList() {
        return m_tableList;
    }

    public ADNodeList getTabNodeList() {
        return m_tabList;
    }

    /**
     * Returns the PDM Object type associated with the SuperClass this Class
     */
    public abstract int getPDMObjectType();

    public void setAttParentNode(ADNode node) {
        _attParentNode = node;
    }

    public ADNode getAttParentNode() {
        return _attParentNode;
    }

    /**
     * _getQueryableAtts uses this for the attachment attributes, and overrideAtts uses it to find
     * the attribute that a child node overrides.
     */
    public abstract ADAtt getAttNodeByID(int attID) throws AdminException;

    /**
     * New flex attributes are added to table 810 (classes) or 1501 (others);
     * other attributes override the properties of the existing attribute
     * with the same base ID.
     * @param attList
     * @throws AdminException
     */
    public void overrideAtts(ADNodeList attList) throws AdminException{
        // Applies a list of child nodes to this class. A node of object type 1 with inherited ID 0
        // is treated as a new flex attribute: it is added to this class's table 810 when this is
        // an ADClass and to table 1501 otherwise, takes that table's inherited ID as its table ID,
        // and is indexed through initFlexAtt. Any other node overrides the properties of the
        // attribute found by its inherited (base) ID. Exceptions in that path are swallowed, so
        // one bad node does not stop the rest.
        ADAtt att;
        for (Iterator iter = attList.iterator(); iter.hasNext();) {

            // get a att node
            ADNode childNode = (ADNode) iter.next();

            int baseID = childNode.getInherit();

            // ids 8977 to 8982 are never added as flex attributes
            boolean skipSourcingAtt=false;
            // IDs 8977 through 8982 fail the flex test, so such nodes always take the override
            // path. Example: ID 8979 with object type 1 and inherited ID 0 looks up attribute 0
            // and overrides it if it is found.
            int id = childNode.getID();
            if( id >8976 && id < 8983) {
                skipSourcingAtt = true;
            }

            if( !skipSourcingAtt && childNode.getObjType() == 1 && (baseID == 0))
            {
                ADNode tableNode = null;
                if(this instanceof ADClass)
                    tableNode = m_tableList.findNodeByID(810);
                else
                    tableNode = m_tableList.findNodeByID(1501);
                ADAtt attNode = (ADAtt)childNode;
                attNode.setTableID(tableNode.getInherit());
                tableNode.addToNodeContainer(childNode);
                this.initFlexAtt((ADAtt)childNode);
            }
            else
            {
                try{
                if( (att=getAttNodeByID(baseID)) != null) {
                    att.overrideProps(childNode);
                } // end of if ()
                }catch(Exception e){
                }
            }
        }
    }

    /**
     * Decides whether two class IDs are related by one level of hierarchy. Equal IDs match. Next,
     * the left class matches when its owning superclass is the right ID. Otherwise, a superclass
     * on the left matches a right class whose owning superclass it is; a class on the left matches
     * only a subclass of it on the right; and a subclass on the left matches its own class on the
     * right. Example: left class C under superclass P and right P give true at the second check.
     */
    public static boolean matchClass(int leftClassID, int rightClassID)
                                    throws AdminException {
        if (leftClassID == rightClassID) {
            return true;
        }

        AbstractClassObject leftClass = AbstractClassObject.
                                        getAbstractClassObject(leftClassID);
        AbstractClassObject rightClass = AbstractClassObject.
                                        getAbstractClassObject(rightClassID);

        //Even check leftClass/rightClass is Base Class or Sub Class, if one is
        //the other one's super class, match it by get getPDMObjectType
        if(leftClass.getPDMObjectType() == rightClassID) {
            return true;
        }

        if(leftClass instanceof ADSuperClass) {
            return leftClassID == rightClass.getPDMObjectType();
        } else if (leftClass instanceof ADClass){
            if( !(rightClass instanceof ADSubClass) ) {
                return false;
            }
            return leftClassID ==
                   ((ADSubClass)rightClass).getClassID();
        } else {
            return ((ADSubClass)leftClass).getClassID() == rightClassID;
        }
    }

    /*
     *  like matchClass, but a superclass on the right matches any class
     *  below it on the left
     */
    public static boolean matchCriteriaClass(int leftClassID, int rightClassID) throws AdminException {
    	
    	//Match class
    	if(leftClassID == rightClassID) {
			return true;
		}
		
    	// Unlike matchClass, a superclass on the right is handled first and matches any left class
    	// or subclass whose owning superclass it is. A superclass on the left then cannot match,
    	// since equal IDs were already handled. The class and subclass cases are the same as in
    	// matchClass. Example: left class C and right superclass P of C give true; left P and
    	// right C give false here, while matchClass returns true for them.
    	AbstractClassObject leftClass = AbstractClassObject.getAbstractClassObject(leftClassID);
    	AbstractClassObject rightClass = AbstractClassObject.getAbstractClassObject(rightClassID);
    	
    	if(rightClass instanceof ADSuperClass) {
    		return leftClass.getPDMObjectType() == rightClassID;
    	}
    	
    	
    	if(leftClass instanceof ADSuperClass) {
    		return leftClassID == rightClassID;
    	} else if (leftClass instanceof ADClass){
            if( !(rightClass instanceof ADSubClass) ) {
                return false;
            }
            return leftClassID == ((ADSubClass)rightClass).getClassID();
        } else {
            return ((ADSubClass)leftClass).getClassID() == rightClassID;
        }
    }
    
    public ADNode getActionParentNode() {
        return _actionParentNode;
    }

    public ADNode getLCPParentNode() {
        return _lcpParentNode;
    }

    /**
     * Add new lifecycle phase to this class with given state.
     * @param name String
     * @param apiName String
     * @param description String
     * @param enabled IDName
     * @param color IDName
     * @param addOnBOM IDName
     * @return ADNode
     * @throws AdminException
     */
    public ADNode addNewLifeCyclePhase(IClientContext clientContext,
                                       String name, String apiName,
                                       String description, IDName enabled,
                                       IDName color, IDName addOnBOM)
            throws AdminException {
        // The name must be unique across this class's sub and super hierarchies, or AdminException
        // 112 is thrown. The add-on-BOM value is kept only when the owning superclass type is 901
        // and is replaced by null otherwise. The phase is created through ADDAO under the
        // lifecycle-phase parent node and then added to that node's container.
        if (isUniqueLifeCyclePhaseName(name)) {
            IDName localAddOnBom = addOnBOM;
            if (this.getPDMObjectType() != 901) {
                localAddOnBom = null;
            }
            ADNode lifeCyclePhase = ADDAO.addNewLifeCyclePhase(getLCPParentNode().getID(),
                    name, apiName, description, enabled.getID(), color, localAddOnBom);

            getLCPParentNode().addToNodeContainer(lifeCyclePhase);

            return lifeCyclePhase;
        } else {
            throw new AdminException(112,
                                     PCMessagesI18N.APDM_DUPLICATENAME);
        }
    }

    /**
     * Returns arrays of the assigned actions
     *
     * @return
     */
    public IDName[] getAssignedActions() {
        // Returns the IDName pairs of getAssignObj(604). An AdminException is printed, and null is
        // returned instead of an empty array.
        try {
            return getAssignObj(604).getAssignIDName();
        } catch (AdminException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks to make sure that the specified lifecycle phase is unique within
     * this class and all of its superclass and subclasses.
     *
     * @param lcpName
     *
     * @return
     * @throws AdminException
     */

    public boolean isUniqueLifeCyclePhaseName(String lcpName)
                                        throws AdminException {
        // Checks the possible lifecycle phases of every class in the sub hierarchy and then the
        // super hierarchy. Names are compared with case-sensitive String.equals, and the first
        // equal name returns false.
        List subNodes = getSubHierarchy();
        List superNodes = getSuperHierarchy();

        Iterator itr = subNodes.iterator();

        while (itr.hasNext())
        {
            AbstractClassObject classObj = (AbstractClassObject)itr.next();
            List lcps = classObj.getPossibleLifeCyclePhaseList();

            Iterator lcpItr = lcps.iterator();

            while (lcpItr.hasNext())
            {
                ADNode lcpNode = (ADNode)lcpItr.next();

                if (lcpNode.getName().equals(lcpName))
                {
                    return false;
                }
            }
        }

        Iterator itr1 = superNodes.iterator();

        while (itr1.hasNext())
        {
            AbstractClassObject classObj = (AbstractClassObject)itr1.next();
            List lcps = classObj.getPossibleLifeCyclePhaseList();

            Iterator lcpItr = lcps.iterator();

            while (lcpItr.hasNext())
            {
                ADNode lcpNode = (ADNode)lcpItr.next();

                if (lcpNode.getName().equals(lcpName))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Synchronized on this node. The dot check comes first, so a name containing '.' fails with
     * 20138 even when it is also a duplicate. A duplicate fails with 112, and the name is changed
     * only when both checks pass.
     */
    @Override
    public synchronized void updateNodename(IClientContext clientContext,
                                            String nodeName)
            throws AdminException {
        // no '.' allowed in class names
        if (nodeName.indexOf(".") != -1) {
            throw new AdminException(20138, PCMessagesI18N.ADMIN_CLASS_NAME_WITH_DOT);
        }

        if (isUniqueClassObjectName(nodeName)) {
            super.updateNodename(clientContext, nodeName);
        } else {
            throw new AdminException(112,
                                     PCMessagesI18N.ADMIN_DUPLICATE_CLASSNAME,
                                     nodeName);
        }
    }

    /**
     * A name counts as unique when dictionary list 728 has no item with that value, which the
     * lookup signals with a negative item ID.
     */
    boolean isUniqueClassObjectName(String name) throws AdminException {
        int ID = ADictionary.getList(728).
                 getListItemIDByValue(name);

        return (ID < 0);
    }

    /**
     * getSubHierarchy feeds getBaseClassObjectsMap, isUniqueLifeCyclePhaseName and
     * pushDownLicense; getSuperHierarchy is used by the uniqueness check.
     */
    protected abstract ADNodeList getSubHierarchy() throws AdminException;
    protected abstract ADNodeList getSuperHierarchy() throws AdminException;

    protected abstract List<IDName> getPossibleActionList() throws AdminException;
    public abstract ADNodeList getPossibleLifeCyclePhaseList()
                                                          throws AdminException;
    /**
     * Returns the complete list of sub classes.
     * Equivalent to 'getSubClassNodeList(false);'
     */
    public Object[] getSubClassNodeList() throws AdminException {
        return getSubClassNodeList(false);
    }

    /**
     * Returns the list of sub classes.  If'licensedClassesOnly' flag is set,
     * only licensed classes are returned.
     */
    public abstract Object[] getSubClassNodeList(boolean licensedClassesOnly)
	throws AdminException;

    /**
     * A null result ends the local-then-superior searches in getTableNode, getTableNodeByAPIName
     * and getTabNodeByAPIName.
     */
    public abstract AbstractClassObject getSuperiorNode() throws AdminException;

    /**
    * Return sub class ADNode.
    */
    public static Object[] getSubClassNodeList(int classID) throws AdminException {
        // Looks the class up with ADictionary.findNodeByID and returns its full subclass list. The
        // form below passes true for licensedClassesOnly instead.
        AbstractClassObject classNode = (AbstractClassObject)
                                         ADictionary.findNodeByID(classID);
        return classNode.getSubClassNodeList();
    }

    /**
    * To return subclass, which is enable only
    */
    public static Object[] getEnabledSubClassNodeList(int classID) throws AdminException{
        AbstractClassObject classNode = (AbstractClassObject)
                                         ADictionary.findNodeByID(classID);
        return classNode.getSubClassNodeList(true);//only get enabled subClass
    }

    protected List<IDName> getOwnPossibleActionList()
            throws AdminException
    {
        // Sets each IDName's class ID to this class's ID before returning the list from
        // getAssignList(604).
        List<IDName> list = getAssignList(604);
        Iterator<IDName> iter = list.iterator();

        while (iter.hasNext()) {
            IDName item = iter.next();
            item.setClassID(this.getID());
        }

        return list;
    }

    /**
     * Copies the list from getPossibleActionList into an array of the same size, in iteration
     * order.
     */
    public IDName[] getPossibleActions() throws AdminException {
        List<IDName> list  = getPossibleActionList();
        int size = list.size();
        int ii = 0;
        IDName[] idName = new IDName[size];
        Iterator<IDName> iter = list.iterator();

        while (iter.hasNext()) {
            idName[ii++] = iter.next();
        }

        return idName;
    }

    /**
     * get all possible life cycle phases for this class
     * including super and sub classes
     * @throws AdminException
     * @return IDName[]
     */
    public IDName[] getPossibleLifeCyclePhases() throws AdminException {
        List list  = getPossibleLifeCyclePhaseList();
        int size = list.size();
        int ii = 0;
        IDName[] idName = new IDName[size];
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            ADNode node = (ADNode)iter.next();
            IDName item = node.toIDName();
            // The type field carries the phase state: 0 when the node is enabled, 1 when it is
            // not.
            item.setType(node.isEnabled()?0:1);
            node.getParentNode().getParentNode();
            idName[ii++] = item;
        }

        return idName;
    }

    /**
     * The first phase with the ID wins, and an unknown ID gives the empty string. The String
     * overload below returns -1 for an unknown name, and the API-name lookup returns null; all
     * three compare exactly.
     */
    public String resolveLifeCyclePhase(int lcpID) throws AdminException {
        List list  = getPossibleLifeCyclePhaseList();

        Iterator itr = list.iterator();

        while (itr.hasNext())
        {
            ADNode node = (ADNode)itr.next();

            if (node.getID() == lcpID)
            {
                return node.getName();
            }
        }

        return "";
    }

    public int resolveLifeCyclePhase(String lcpName) throws AdminException {
        List list  = this.getPossibleLifeCyclePhaseList();

        Iterator itr = list.iterator();

        while (itr.hasNext())
        {
            ADNode node = (ADNode)itr.next();

            if (node.getName().equals(lcpName))
            {
                return node.getID();
            }
        }

        return -1;
    }

    public ADNode getLifeCyclePhaseByAPIName(String lcpName) throws
            AdminException {
        List list = this.getPossibleLifeCyclePhaseList();

        Iterator itr = list.iterator();

        while (itr.hasNext()) {
            ADNode node = (ADNode) itr.next();

            if (node.getAPIName().equals(lcpName)) {
                return node;
            }
        }

        return null;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    //
    // LicenseEnabled Implementation
    //
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set whether this "node" is licensed or not, and pass the value on to
     * its tabs.
     * @param isLicensed
     */
    @Override
    public void setIsLicensed(boolean isLicensed) {
        // Tabs follow the class's flag. Tables are not changed here, only in pushDownLicense.
        m_isLicensed = isLicensed;

        ADNodeList tabList = getTabNodeList();
        if (tabList != null) {
            Iterator itr = tabList.iterator();
            while (itr.hasNext()) {
                ADTabNode tab = (ADTabNode)itr.next();
                tab.setIsLicensed(m_isLicensed);
            }
        }
    }


    @Override
    public boolean isLicensed() {
        return m_isLicensed;
    }

    /**
     * Push down this node's licensing to all derived classes, their tabs and
     * their tables.
     */
    public void pushDownLicense() throws AdminException {
        // Pushing down license for all the derived class objects
        List classes = this.getSubHierarchy();
        // Copies this node's flag to each class in the sub hierarchy, to that class's tabs, and to
        // each of its tables, which then push it further down. Nothing happens when the sub
        // hierarchy is null or empty. This node's own tables are not changed.
        if (classes == null || classes.isEmpty())
            return;

        for(Iterator itr=classes.iterator(); itr.hasNext();) {
            AbstractClassObject clazz = (AbstractClassObject)itr.next();
            clazz.setIsLicensed(this.m_isLicensed);
            ADNodeList tabList = clazz.getTabNodeList();
            if(tabList != null) {
                for(Iterator tabItr=tabList.iterator(); tabItr.hasNext();) {
                    ADTabNode tabNode = (ADTabNode)tabItr.next();
                    tabNode.setIsLicensed(m_isLicensed);
                }
            }
            ADNodeList tableList = clazz.getTableNodeList();
            if(tableList != null) {
                for(Iterator tableItr=tableList.iterator(); tableItr.hasNext();) {
                    ADTableNode tableNode = (ADTableNode)tableItr.next();
                    tableNode.setIsLicensed(m_isLicensed);
                    tableNode.pushDownLicense();
                }
            }
        }
    }

    public String getDisplayNameKey() {
        return null;
    }

    /****************************************************************************
     * ClassDescriptor Implementation
     */
    public String getDisplayName() {
        return null;
    }

    public String getDisplayName(Locale loc) {
        return null;
    }

    /**
     * The type is property 500 as a string, and any exception yields null. getJavaType hands this
     * value to ADUtil.strToClass, printing and returning null on failure.
     */
    public String getType() {
        try {
            return this.getPropValue(500);
        } catch(Exception ex) {
            return null;
        }
    }

    public boolean isSystem() {
        return false;
    }

    public boolean isAbstract() {
        return false;
    }

    public boolean isInstance(Object obj) {
        return getJavaType().isInstance(obj);
    }

    /**
     * Matches by the attribute's name among this node's own children only.
     */
    public boolean hasAttribute(com.jalvono.admin.metadata.AttributeDescriptor attr) {
         return (findChildNode(attr.getName()) != null);
    }

    /**
     * Returns the queryable attributes of this class, including the affected
     * item tables; null on error.
     */
    public Collection getAttributes() {
        // Uses the query attribute list with the affected-item tables included. Any exception
        // becomes null, which getAttributeIds turns into an empty list.
        try {
            return _getQueryableAtts(true);
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Each element is cast to the metadata AttributeDescriptor, and its ID is collected in
     * iteration order.
     */
    public Collection getAttributeIds() {
        Collection children = getAttributes();
        if(children == null || children.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        ArrayList ids = new ArrayList(children.size());

        for (Iterator it = children.iterator(); it.hasNext();) {
            com.jalvono.admin.metadata.AttributeDescriptor a =
                    (com.jalvono.admin.metadata.AttributeDescriptor) it.next();
            ids.add(a.getId());
        }

        return ids;
    }

    /**
     * Only a Long selects lookup by ID, and only a String selects lookup by name. Any other key,
     * including an Integer, returns null.
     */
    public com.jalvono.admin.metadata.AttributeDescriptor getAttribute(Object id) {
        if(id instanceof Long) {
            return getAttributeByID((Long)id);
        } else if(id instanceof String) {
            return getAttributeByName((String)id);
        } else {
            return null;
        }
    }

    public Collection getUserDefinedAttributes() { 
    	return null; 
    }

    public Collection getSimpleAttributes() { return null; }
    public Collection getReferenceAttributes() { return null; }
    public Collection getArrayAttributes() { return null; }

    public com.jalvono.admin.metadata.ClassDescriptor getSuperClass() {
        return null;
    }

    /**
     * The primary key ID is property 527, with -1 meaning none. Any exception also gives null.
     */
    public com.jalvono.admin.metadata.AttributeDescriptor getPrimaryKey() {
        try {
            int pkId = getPropIntValue(527);
            if (pkId == -1) {
                return null;
            }
            return this.getAttributeByID(new Long(pkId));
        } catch (Exception ex) {
            return null;
        }
    }

    public Class getJavaType() {
        try {
            return ADUtil.strToClass(this.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the table name property of this class, or null if it cannot be read.
     */
    public String getTableName() {
        try {
            return this.getPropValue(520);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Return null table prefix.
     */
    public String getTablePrefix() {
        return null;
    }

     /**
      * Keys are attribute IDs, attribute base IDs and table node IDs, filled by setTableList,
      * initFlexAtt and initSubClassP1P2Att. getAttNode and getLocalAttNode read this map.
      */
     protected Map<Integer, Object> m_attHash;

     /**
      * Return attribute instance.
      * Called by AttributeImpl class to return list of attribute of this class.
      * @param id attribute id
      */
     public com.jalvono.admin.metadata.AttributeDescriptor getAttributeByID(Long id) {
        // Resolved through the dictionary schema, not through this class's own maps.
        return ADictionary.getSchema().getAttributeByID(id);
     }

    /**
     * Cache from requested attribute name to its resolved descriptor. It is created on first use
     * and filled by getAttributeByName.
     */
    protected Map attrMap;

   /**
    * Return the class' attribute with the specifiedName. The name specification
    * supports the following name formats :
    * <ol>
    * <li>simple name : "Phone Number" </li>
    * <li>parent.child chain (containment chain): "Parent.Child.GrandChild" </li>
    * </ol>
    */
    public com.jalvono.admin.metadata.AttributeDescriptor getAttributeByName(String name) {
        // Only successful lookups are cached, so a name that resolves to null is resolved again on
        // every call. An IllegalArgumentException from a bad dotted name propagates, and nothing
        // is cached.
        com.jalvono.admin.metadata.AttributeDescriptor ad = getAttributeFromCache(name);
        if(ad == null) {
            ad = getAttributeByName(name, 0);
            if (ad != null) {
                cacheAttribute(name, ad);
            }
        }
        return ad;
    }

    /**
     * Finds a child node by name and returns the dictionary node with the same ID, cast to the
     * metadata descriptor. A missing child or any exception gives null.
     */
    private com.jalvono.admin.metadata.AttributeDescriptor findAttNode(String name) {
        ADNode n = findChildNode(name);
        if(n != null ) {
            try {
                return (com.jalvono.admin.metadata.AttributeDescriptor)ADictionary.getInstance().
                                                        getNodeByID(n.getID());
            } catch (Exception ex){}
        }
        return null;
    }

    /**
     * Resolves a dotted name one segment at a time. head is resolved among this class's children,
     * and the rest is resolved on the class returned by head's getElementDescriptor, which must be
     * an AbstractClassObject. For "A.B", A is found here and B on A's element class, and a copy of
     * B whose previous link is A comes back. A name without a dot returns the head lookup, which
     * may be null.
     */
    private com.jalvono.admin.metadata.AttributeDescriptor getAttributeByName(String name, int pos) {
        int npos = name.indexOf('.', pos);
        String head = (npos == -1) ? name : name.substring(pos, npos);
        ADAtt ad = (ADAtt)findAttNode(head);
        if(npos == -1) {
            return ad;
        } else {
            String tail = name.substring(npos + 1);
            ClassDescriptor cd = ad.getElementDescriptor();
            // tail is a fresh name, so its search starts at 0
            ADAtt next = (ADAtt)((AbstractClassObject)cd).
                                 getAttributeByName(tail, 0);
            // An unresolvable tail is an error rather than a null result. A failure while copying
            // is printed and gives null.
            if(next == null) {
                throw new IllegalArgumentException("Invalid attribute name " + name);
            }
            try {
                next = new ADAtt(next.getParentNode(), next);
                next.setPrevious(ad);
            } catch(Exception ex) {
                ex.printStackTrace();
                next = null;
            }
            return next;
        }
    }

    private void cacheAttribute(String name, com.jalvono.admin.metadata.AttributeDescriptor ad) {
        if(attrMap == null) {
            attrMap = new HashMap();
        }
        attrMap.put(name, ad);
    }

    private com.jalvono.admin.metadata.AttributeDescriptor getAttributeFromCache(String name) {
        return (attrMap != null) ? (com.jalvono.admin.metadata.AttributeDescriptor)attrMap.get(name) : null;
    }

    /****************************************************************************
     * Class Hierarchy Methods
     */

    /**
     * return base class nodeList.
     */
    public static ADNodeList getAllBaseClassNodeList() throws AdminException {

        // Children of dictionary node 900 in node order, minus hidden classes (see
        // isShowThisClass) and class 1512.
        ADNodeList nodeList = ADNodeList.newList();
        for(Iterator i=ADictionary.findNodeByID(900).getNodeIterator(); i.hasNext(); ) {
            ADNode node = (ADNode) i.next();
            //check hidden class
            if(!AbstractClassObject.isShowThisClass(node.getID())) continue;
            // skip class 1512
            if (node.getID() == 1512 ) continue;
                nodeList.add(node);
        }
        return nodeList;
    }

    /**
     * Keeps the order of the given IDs and applies the same hidden-class and class-1512 filters as
     * getAllBaseClassNodeList.
     */
    public static ADNodeList getBaseClassNodeList(int[] baseClassIDs)  throws AdminException{

        ADNodeList nodeList = ADNodeList.newList();
        for(int i=0; i<baseClassIDs.length; i++)
        {
            ADNode node =
                ADictionary.getInstance().getNodeByID(baseClassIDs[i]);
            //check hidden class
            if(!AbstractClassObject.isShowThisClass(node.getID())) continue;
            // skip class 1512
            if (node.getID() == 1512 ) continue;
                nodeList.add(node);
        }
        return nodeList;
    }
    /**
     * return all leaf class nodeList.
     */
    public static ADNodeList getAllClassNodeList() throws AdminException {
        // Collects every derived class of every listed base class, superclass by superclass.
        ADNodeList nodeList = ADNodeList.newList();

        ADNodeList BaseClassList = getAllBaseClassNodeList();
        Iterator iter = BaseClassList.iterator();
        while (iter.hasNext()) {
            ADSuperClass superClassNode = (ADSuperClass)iter.next();
            IntArray array = superClassNode.getDerivedClassID();
            int size = array.getCount();
            for (int ii = 0; ii < size; ii++) {
                ADClass classNode = (ADClass)
                                    ADictionary.getInstance().getNodeByID(array.get(ii));
                nodeList.add(classNode);
            }
        }
        return nodeList;
    }

    /**
     * return all leaf subclass nodeList.
     */
    public static ADNodeList getAllSubClassNodeList() throws AdminException {
        // Collects the children of each class's subclass parent node, in class order.
        ADNodeList nodeList = ADNodeList.newList();

        Iterator iter = getAllClassNodeList().iterator();
        while (iter.hasNext())
        {
            ADClass classNode = (ADClass)iter.next();
            Iterator iter1 = classNode.getSubClassParentNode().getNodeIterator();

            while (iter1.hasNext())
            {
                ADNode node = (ADNode)iter1.next();
                nodeList.add(node);
            }
        }
        return nodeList;
    }
    /**
     * return all leaf subclass nodeList which supports relationship.
     * @return AdNodeList.
     */
    public static ADNodeList getAllSubClassNodeListWithRelationship() throws AdminException {
        // Same walk as getAllSubClassNodeList, but skips base classes 2000010001 and 3091 together
        // with all their subclasses.
        ADNodeList nodeList = ADNodeList.newList();
        ADNodeList BaseClassList = getAllBaseClassNodeList();
        Iterator iter = BaseClassList.iterator();
        while (iter.hasNext()) {
            ADSuperClass superClassNode = (ADSuperClass)iter.next();

            // exclude base classes 2000010001 and 3091
            if ( (superClassNode.getID() == 2000010001) ||
                 (superClassNode.getID() == 3091) )
                continue;

            IntArray array = superClassNode.getDerivedClassID();
            int size = array.getCount();
            for (int ii = 0; ii < size; ii++) {
                ADClass classNode = (ADClass)ADictionary.getInstance().getNodeByID(array.get(ii));
                Iterator iter1 = classNode.getSubClassParentNode().getNodeIterator();
                while (iter1.hasNext())
                {
                    ADNode node = (ADNode)iter1.next();
                    nodeList.add(node);
                }
            }
        }
        return nodeList;
    }

    /////////////////////////////////////////////////////////////////////
    //
    //  helper functions dealing with ids
    /////////////////////////////////////////////////////////////////////
    private static int[] _baseClassIDs;
    /**
     * return base class ids.
     */
    public static int[] getAllBaseClassIDs() throws AdminException {

       // Computed from getAllBaseClassNodeList on the first call and reused afterwards, so later
       // changes to the dictionary or to abwf.enabled do not show in it. The cached array itself
       // is returned, so a caller writing into it changes what later calls see.
       if (_baseClassIDs == null) {
           ADNodeList nodeList = AbstractClassObject.getAllBaseClassNodeList();
           int size = nodeList.size();
           _baseClassIDs = new int[size];

           for(int ii = 0; ii < size; ii++) {
               ADNode node = nodeList.get(ii);
               _baseClassIDs[ii] = node.getID();
           }
       }
       return _baseClassIDs;
    }

    /**
     * Forces the cache to be built before its length is read.
     */
    public static int getBaseClassIDsLength() throws AdminException {

        if (_baseClassIDs == null)
           // initialize it
           getAllBaseClassIDs();

        return  _baseClassIDs.length;
    }

    // linear search
    public static int getBaseClassIndex(int baseClassID) throws AdminException {

        // Returns the position of the ID in the cached base class order. Example: with a cache of
        // [A, B, C], passing B returns 1. An ID not in the cache throws IndexOutOfBoundsException.
        if (_baseClassIDs == null)
           // initialize it
           getAllBaseClassIDs();

        int length = _baseClassIDs.length;
        for (int ii = 0; ii < length; ii++)
        {
            if (baseClassID == _baseClassIDs[ii])
                return ii;
        }

        throw new IndexOutOfBoundsException ("Class Type : " + baseClassID
          + " is not a valid Base Class");

    }

    /**
     * Classes 2000010001 and 2000000792 are only shown when abwf is enabled.
     * @param id class id
     * @return true if the class is shown.
     */
    private static boolean isShowThisClass(int id)
    {
        // Classes 2000010001 and 2000000792 depend on abwf.enabled; every other ID is shown.
        if(id == 2000010001 || id == 2000000792)
        {
            if(AbstractClassObject.isABWFEnabled())
                return true;
            else
                return false;
        }

        return true;
    }

    private static boolean isABWFEnabled()
    {
        // Only the value "true", in any letter case, enables the setting; a missing property
        // counts as disabled.
        String isABWFEnabled = AgileUtil.getProperties().getProperty("abwf.enabled");
        return isABWFEnabled != null && isABWFEnabled.equalsIgnoreCase("true");
    }

    // base IDs of the subscribable attributes on visible tabs
    public IntArray getSubscribableAtts()
        throws AdminException{
        // Walks the visible tabs, then each of their table IDs, and collects the base ID of each
        // subscribable visible attribute. The visible attributes come from this class's local
        // table list.
        IntArray iArray = new IntArray();

        Object[] obList = m_tabList.toArray();

        for(int ii=0; ii<obList.length; ii++) {
            ADTabNode tabNode = (ADTabNode)obList[ii];
            if (tabNode.isVisible()){
                IntArray tables = tabNode.getTableIDs();
                for (IntIterator itr = tables.iterator(); itr.hasNext();) {
                   int tableID = itr.next();
                   Object[] attList = getVisibleAttsByTableID(tableID);
                   int attCnt = attList.length;
                    for(int jj=0; jj<attCnt; jj++) {
                        ADAtt attNode = (ADAtt)attList[jj];
                        // check if attribte is subscribable
                        if (attNode.isSubscribable()) {
                           iArray.add(attNode.getBaseID());
                        }
                     }
             }
           }
        }
        return iArray;
    } // End of getSubscribableAtts(

    /**
     * Returns an integer array of attribute baseIDs that
     * have been enabled for use in query criteria.
     * @return
     */

    public IntArray getEnabledAttForQueryCriteria() throws AdminException {

            // Same walk over visible tabs as getSubscribableAtts. For a subclass, though, each
            // table's attribute list is first merged with the subclass's own P1/P2 settings, and
            // an attribute counts when it is enabled for query and its search match list value is
            // above -1.
            IntArray iArray = new IntArray();

            Object[] obList = m_tabList.toArray();
            for(int ii=0; ii<obList.length; ii++) {
                ADTabNode tabNode = (ADTabNode)obList[ii];

                if (tabNode.isVisible()){

                    IntArray tables = tabNode.getTableIDs();

                    for(IntIterator itr = tables.iterator(); itr.hasNext();)
                    {
                        int tableID = itr.next();

                        Object[] attList = getVisibleAttsByTableID(tableID);
                        attList= _mergeSubClassP1P2Attrs(attList, this, tableID); //add the P1/P2 attributes scoped to the subclass
                        int attCnt = attList.length;
                      for(int jj=0; jj<attCnt; jj++) {
                           ADAtt attNode = (ADAtt)attList[jj];
                           // check if attribte is Enabled for QC query
                           if (attNode.isEnabledForQuery() && attNode.getSearchMatchList()>-1) {
                              iArray.add(attNode.getBaseID());
                           }
                        }
                   }
                }
            }
        return iArray;
    }

    /**
     * Merge all the subclass P1/P2 attributes till the self class, it is helpful to use it for getting table list or enabling or disabling the attributes.
     * */
    private Object[] _mergeSubClassP1P2Attrs(Object[] visibleAttrList,ADNode node,int tableID) throws PropertyNotFoundException {
    	// Produces the visible attributes of one table as a subclass sees them; a non-subclass
    	// gets its input back unchanged. For a subclass, the input is keyed by base ID, and the
    	// subclass's cached P1/P2 entries for this table add or remove entries. The remaining
    	// entries are then ordered: explicit orderings ascending, then table attributes without an
    	// ordering by ascending base ID, then flex attributes without an ordering by ascending
    	// base ID.
    	if(!(node instanceof ADSubClass)) {
    		return visibleAttrList;
    	}
        // copy all the visible attributes to an hashmap and create an ordered attribute list upon a ADNode.
    	IIntObjectHashMap existingVisibleAttrList = CollectionFactory.getIntObjectHashMap();
    	ArrayList retArr = new ArrayList();
    	if(visibleAttrList!=null)
        {
    		for(int i=0;i<visibleAttrList.length;i++) {
                    int baseID = ((ADNode)visibleAttrList[i]).getID();
                    //get the baseid of attr
                    ADNode tmpNode = (ADNode)visibleAttrList[i];
				if(tmpNode instanceof ADAtt)
					baseID = ((ADAtt)tmpNode).getBaseID();
	    		existingVisibleAttrList.put(baseID, visibleAttrList[i]);
    		}
    	}

    	// Any AdminException below is printed, and whatever retArr holds at that point is
    	// returned.
    	try {
    		ADSubClass adSubClass = (ADSubClass)node;
            //the cached attributes are the p1 & p2 attributes of the subclass
            IIntObjectHashMap iIntObjectHashMap = adSubClass.getAllCachedP1P2Attrs();
            int[] keys = iIntObjectHashMap.keys();

            for(int i = 0;i<keys.length;i++) {
 	    		ADNode adNode = ((ADNode)iIntObjectHashMap.get(keys[i]));
            	// A cached entry applies to this table when its property 954 equals tableID.
            	// Property 9 of 0 removes a listed attribute, and property 9 of 1 adds an unlisted
            	// one, fetched with getNodeByObjID using the subclass ID and property 953.
            	if(tableID == adNode.getPropIntValue(954)) {
            		/**
            		 * Remove listed attributes whose property 9 is 0; add unlisted ones whose property 9 is 1
            		 * */
     	    		if (existingVisibleAttrList.containsKey(keys[i])) {
     	    			if ((adNode.getPropIntValue(9)) == 0) {
     	    				existingVisibleAttrList.remove(keys[i]);
     	    			}
     	    		} else if (adNode.getPropIntValue(9) == 1) {
     	    			existingVisibleAttrList.put(keys[i], ADictionary
     	    					.getInstance().getNodeByObjID(adSubClass.getID(),
     	    							adNode.getPropIntValue(953)));
     	    		}
            	}
            }
            keys = existingVisibleAttrList.keys();
            ADNode pNode = null;
            ADNode sNode = null;
            IntArray flexAttSeq = new IntArray();
            IntArray orderedSeq = new IntArray();
            IntArray defaultSeq = new IntArray();
            IIntObjectHashMap orderedList = CollectionFactory.getIntObjectHashMap();

            // Only ADAtt entries with a parent node are placed; any other entry is left out of the
            // result.
            for(int i = 0;i<keys.length;i++) {
            	ADNode tmpNode = (ADNode)existingVisibleAttrList.get(keys[i]);
            	int baseID = tmpNode.getID();
            	//get the baseid of attr
        		if (tmpNode instanceof ADAtt) {
        			// 9999 means no explicit ordering
        			int ordering = 9999;
        			baseID = ((ADAtt) tmpNode).getBaseID();
        			ordering = ((ADAtt) tmpNode).getOrdering();
        			pNode = tmpNode.getParentNode();
        			if (pNode != null) {

        				// When the parent has a super node, that node's ID is the one compared
        				// with tableID.
        				sNode = (ADNode) pNode.getSuperNode();
        				if (sNode != null) {
        					pNode = sNode;
        				}
        				// only attributes whose table is the given table
        				if (tableID == pNode.getId().longValue() ) {
        					// An ordering of 9999 or more means no explicit ordering. An attribute
        					// of another table that is not a flex attribute is dropped. Example: X
        					// (base 5, ordering 2), Y (base 3, no ordering) and Z (base 1, no
        					// ordering), all table attributes, come out as X, Z, Y.
        					if (ordering < 9999) {
        						orderedList.put(ordering, baseID);
        						orderedSeq.add(ordering);
        					} else {
        						defaultSeq.add(baseID);
        					}
        				}
        				if (((ADAtt) tmpNode).isFlexAtt()) {
        					if (ordering < 9999) {
        						orderedList.put(ordering, baseID);
        						orderedSeq.add(ordering);
        					} else {
        						flexAttSeq.add(baseID);
        					}
        				}
        			}
                }
            }

            int[] ordered = orderedSeq.toArray();
            Arrays.sort(ordered);

            int[] defaultA = defaultSeq.toArray();
            Arrays.sort(defaultA);

            int[] flexAtt = flexAttSeq.toArray();
            Arrays.sort(flexAtt);

            // Each sorted ordering number is mapped back to a base ID through orderedList, and
            // then to a node through the merged map.
            for(int i=0;i<ordered.length;i++) {
            	int baseID = Integer.parseInt(orderedList.get(ordered[i]).toString());
            	retArr.add(existingVisibleAttrList.get(baseID));
            }
            for(int i=0;i<defaultA.length;i++) {
            	retArr.add(existingVisibleAttrList.get(defaultA[i]));
            }

            for(int i=0;i<flexAtt.length;i++) {
            	retArr.add(existingVisibleAttrList.get(flexAtt[i]));
            }

    	} catch (AdminException e) {
    		e.printStackTrace();
    	}
    	return retArr.toArray();
    }

    public int getClassVersion() {
        return 0;
    }

    /**
     * IDs of the privileged flex attributes of this class.
     */
    protected IntArray privilegedFlexAtts;
    /**
     * Null until the first addPrivilegedAtts call.
     */
    public IntArray getPrivilegedFlexAtts() {
        return privilegedFlexAtts;
    }

    /**
     * Marks the flex attribute as a privileged attribute.
     * @param attID the flex attribute
     */
    public void addPrivilegedAtts(int attID) {
        // The array is created on first use, and appendUnique keeps each ID once.
        // removePrivilegedAtts does nothing before the array exists.
        if(privilegedFlexAtts == null) {
            privilegedFlexAtts = new IntArray(5);
        }

        privilegedFlexAtts.appendUnique(attID);
    }

    public void removePrivilegedAtts(int attID) {
        if(privilegedFlexAtts != null)
            privilegedFlexAtts.remove(attID);
    }

    /////////////////////
    //
    // Internal Helper Functions
    /////////////////////

    private ADTabNode _getTabNodeByTableNodeID(int tableNodeID) {
        // Returns the first tab, in tab order, that contains the table node ID, or null.
        ADNodeList tabNodeList = getTabNodeList();
        if(tabNodeList != null) {
            for(Iterator itr=tabNodeList.iterator(); itr.hasNext();) {
                ADTabNode tabNode = (ADTabNode)itr.next();
                if(tabNode.containsTable(tableNodeID)) {
                    return tabNode;
                }
            }
        }
        return null;
    }

    /**
     * Returns flag indicating whether this table is visible or not.
     *
     * @param tableNodeID
     * @return
     */
    public boolean isTableVisible(int tableNodeID) {
        // A table held by no tab counts as not visible.
        ADNode tabNode = _getTabNodeByTableNodeID(tableNodeID);
        return (tabNode == null ? false : tabNode.isVisible());
    }


    /**
     * @return Returns the internalName.
     */
    @Override
    public String getInternalName() {
        return m_internalName;
    }
    /**
     * @param internalName The internalName to set.
     */
    @Override
    public void setInternalName(String internalName) {
        m_internalName = internalName;
    }

    protected String m_internalName;

    @Override
    public AbstractNode buildBaseNode() {
        // Builds the client ClassDescriptor from the admin ID, the names and the object type, and
        // copies the editable and licensed flags.
        if(LOG.isDebugEnabled()) {
            LOG.debug(
                "Building an instance of ClassDescriptor for Node: "
                + this.getName() + " , node type: " + this.getObjType());
        }
        com.jalvono.admin.client.value.ClassDescriptor classDesc =
            new com.jalvono.admin.client.value.ClassDescriptor(getAdminID(), getName(), getAPIName(),
                                getObjType());
        classDesc.setIsEditable(isEditable());
        classDesc.setIsLicensed(isLicensed());
        return classDesc;
    }

    /**
     * Both lists start empty and are replaced by setTableList and setTabList.
     */
    protected ADNodeList m_tableList = ADNodeList.newList();
    protected ADNodeList m_tabList = ADNodeList.newList();

    /**
     * getAttNode and getLocalAttNode read the same map with the same key, so both return only
     * entries stored by this class.
     */
    public ADAtt getAttNode(int ID) throws AdminException {
        return (ADAtt)m_attHash.get(ID);
    }
    /**
     * Name maps keyed by qualified name and qualified API name. This class adds and overwrites
     * entries but never removes them.
     */
    protected Map m_attNameHash;
    protected Map m_attAPINameHash;

    /**
     * Licensed by default until setIsLicensed changes it.
     */
    protected boolean m_isLicensed = true;

    /**
     * Parent nodes for actions, lifecycle phases and attributes. The lifecycle one must be set
     * before addNewLifeCyclePhase, which reads its ID.
     */
    protected ADNode _actionParentNode;
    protected ADNode _lcpParentNode;
    protected ADNode _attParentNode;

    /**
    * Return the attribute node registered on this node only.
    * @param ID attribute.
    */
    public ADAtt getLocalAttNode(int ID) throws AdminException
    {
        return (ADAtt)m_attHash.get(ID);
    }

    /**
    * Rebuild the attribute name caches.
    */
    public void initAttNameCache() throws AdminException {
        // Puts every attribute of every table under its qualified name and qualified API name
        // again. Stale keys from earlier names are not removed.
        int tabCnt = m_tableList.size();
        for (int ii=0; ii<tabCnt; ii++) {
            ADNode tableNode = m_tableList.get(ii);
            int tabID = tableNode.getInherit();
            Object[] attList = tableNode.getChildNodes();
            int attCnt = attList.length;
            int classID = this.getID();

            for(int jj=0; jj<attCnt; jj++) {
                ADAtt attNode = (ADAtt)attList[jj];
                String strName = attNode.getQualifiedName();
                m_attNameHash.put(strName, attNode);
                m_attAPINameHash.put(attNode.getQualifiedAPIName(), attNode);
            }
        }
    }

    /**
     * return the derived classes of this node.
     */

    protected abstract AbstractClassObject[] getDerivedClasses() throws AdminException;

    /******************************************
     * Interface used to build different view
     * of super class
     ******************************************/

    private static interface IClassView {
        /**
         * Strategy that getClassMap uses to turn a hierarchy node into the value placed in the
         * client map.
         */
        public Object buildView(AbstractClassObject classNode, int langID)
                throws AdminException;
    }

    /**
     * View for getting ClassInfo
     */

    private static class ClassInfoView implements IClassView {
        @Override
		public Object buildView(AbstractClassObject classNode, int langID)
                throws AdminException {
            return AdminInfoBuilder.buildAbstractClassInfo(classNode, langID);
        }
    }

    /**
     * View for getting ClassObject
     */
    private static class ClassObjectView implements IClassView {
        @Override
		public Object buildView(AbstractClassObject classNode, int langID)
                throws AdminException {
            return NodeBuilder.buildBaseNode(classNode);
        }
    }

    /**
     * Based on the derived classes of this node & their child classes, this method returns the table IDs
     * that are common across all children class.
     * Returns empty intarray if no derived class exists.
     * @return object (non-null)
     * @throws AdminException Any internal error.
     */
    public IntArray getTableIDsInCommon() throws AdminException {
    	// Intersects the table IDs of all derived classes. The class with the fewest tab table IDs
    	// drives the search, so only its IDs are candidates, and each is kept only when every
    	// derived class has it. Example: derived classes A with {1, 2, 3} and B with {2, 3} make B
    	// the driver and give [2, 3]. No derived classes gives an empty array.
    	IntArray commonTableIDs;
        AbstractClassObject[] classes = getDerivedClasses();

        if (classes != null && classes.length > 0) {
        	    AbstractClassObject classWithFewestTables = getClassWithFewestTables(classes);
        	    commonTableIDs = getTableIDsInCommon(classWithFewestTables, classes);
        } else {
        	    commonTableIDs = new IntArray(0);
        }
    	return commonTableIDs;
    }

    /**
     * Union of the derived classes' table IDs in first-seen order, without repeats. Empty when
     * there are no derived classes.
     */
    public IntArray getTableIDsInUnion() throws AdminException
    {
        IntArray tableIds;
        AbstractClassObject[] classes = getDerivedClasses();

        if (classes != null && classes.length > 0)
        {
            tableIds = getTableIDsInUnion(classes);
        }
        else
        {
            tableIds = new IntArray(0);
        }

        return tableIds;
    }

    /**
     * The strict < keeps the first class in array order among those that share the smallest count.
     */
    private AbstractClassObject getClassWithFewestTables(AbstractClassObject[] classes) throws AdminException {
        AbstractClassObject childClassWithFewestTables = null;

        int smallestTableCount = Integer.MAX_VALUE;

        for (int i = 0; i < classes.length; i++) {
            int tableCount = getTableCount(classes[i]);

            if (tableCount < smallestTableCount) {
                smallestTableCount = tableCount;
                childClassWithFewestTables = classes[i];
            }
        }

        return childClassWithFewestTables;
    }

    /**
     * Counts every table ID of every tab, without the removal that getTableIDs may apply, so the
     * count can differ from the size of getTableIDs.
     */
    private int getTableCount(AbstractClassObject agileClass) throws AdminException {
        int tableCount = 0;

        ADNodeList classTabNodes = agileClass.getTabNodeList();
        for (ADNode classTabNode : classTabNodes) {
            ADTabNode classTab = (ADTabNode) classTabNode;
            IntArray tabTableIDs = classTab.getTableIDs();
            tableCount += tabTableIDs.size();
        }

        return tableCount;
    }

    /**
     * Each candidate is searched linearly in every class's table IDs, which getTableIDs recomputes
     * for each candidate and class. The first class that lacks the candidate rejects it.
     */
    private IntArray getTableIDsInCommon(AbstractClassObject drivingClass, AbstractClassObject[] classes) throws AdminException {
        IntArray commonTableIDs = new IntArray(20);
        IntArray drivingTableIDs = this.getTableIDs(drivingClass);

        for (int i = 0; i < drivingTableIDs.getCount(); i++) {
            boolean isCommonTableID = true;
            int searchTableID = drivingTableIDs.get(i);

            for (int j = 0; j < classes.length; j++) {
                IntArray classTableIDs = this.getTableIDs(classes[j]);
                boolean isTableIDFound = false;

                for (int k = 0; k < classTableIDs.getCount(); k++) {
                    if (searchTableID == classTableIDs.get(k)) {
                        isTableIDFound = true;
                        break;
                    }
                }

                if (!isTableIDFound) {
                    isCommonTableID = false;
                    break;
                }
            }

            if (isCommonTableID) {
                commonTableIDs.add(searchTableID);
            }
        }

        return commonTableIDs;
    }

    /**
     * Example: A with [1, 2] and B with [2, 4] give [1, 2, 4]. Before each add, the inner loop
     * checks the result built so far.
     */
    private IntArray getTableIDsInUnion(AbstractClassObject[] classes) throws AdminException
    {
        IntArray commonTableIDs = new IntArray(30);

        for (int i = 0; i < classes.length; i++)
        {
            IntArray classTableIDs = this.getTableIDs(classes[i]);

            for (int j = 0; j < classTableIDs.getCount(); j++)
            {
                int searchTableID = classTableIDs.get(j);
                boolean isTableIDFound = false;

                for (int k = 0; k < commonTableIDs.getCount(); k++)
                {
                    if (searchTableID == commonTableIDs.get(k))
                    {
                        isTableIDFound = true;
                        break;
                    }
                }

                if (!isTableIDFound)
                {
                    commonTableIDs.add(searchTableID);
                }
            }
        }

        return commonTableIDs;
    }

    /**
     * Concatenates each tab's table IDs in tab order. When the tab is 2000009497 by ID or
     * inherited ID, is not visible, and AdminUtil.isModel is false for the class, table 2000009495
     * is first taken out of that tab's IDs.
     */
    private IntArray getTableIDs(AbstractClassObject agileClass) throws AdminException {
        IntArray tableIDs = new IntArray(20);

        ADNodeList classTabNodes = agileClass.getTabNodeList();
        for (ADNode classTabNode : classTabNodes) {
            ADTabNode classTab = (ADTabNode) classTabNode;
            classTab.getTableInfoList();
            IntArray tabTableIDs = classTab.getTableIDs();

            // When tab 2000009497 is not visible and the class is not a model,
            // table 2000009495 is left out
            if ((classTabNode.getInherit() == 2000009497 ||
                classTabNode.getID() == 2000009497) &&
                classTab.isVisible() == false && !AdminUtil.isModel(agileClass.getID()))
            {
                tabTableIDs.remove(2000009495);
            }

            tableIDs.addAll(tabTableIDs);
        }

        return tableIDs;
    }

    /**
     * Table IDs of this class itself, with the same tab rule.
     */
    public IntArray getTableIDs() throws AdminException
    {
        return getTableIDs(this);
    }

    /**
     * Returns all tableIDs that are directly related to this class/sub-class and planned to use in updateTable
     * callback event.
     * @return IntArray Array of integers which represents tableIDs.
     * @throws AdminException Any internal error
     */
    public abstract IntArray getTableIDsForUseByUpdateTableEvent() throws AdminException;

    /**
     * Return true when given api name of specified tableID is used in current level
     * @param tableID table ID.
     * @param apiName api name.
     * @return true when given apiName exist in current level and false when apiName
     * not found in current level.
     * @throws AdminException Any internal error
     */
    protected boolean existAPINameCurrentLevel (int tableID, String apiName) throws
            AdminException
    {
        // This base implementation returns false for any input.
        return false;
    }

    /**
     * Detect whether the apiName is used or not can be called from super class of sub class.
     * For basic class, it will always return false.
     * @param tableID Table ID.
     * @param apiName The given apiName.
     * @return true when called by sub class and apiName exists in either super class or current class.
     *         It will also return true by called by super class if given apiName exists in one of linked
     *         sub classes of the super class.
     *         false when invoked by sub class if apiName doesn't exists in either super class or sub class.
     *         false when invoked by super class if there is no sub class linked to it.
     * @throws AdminException Any internal error
     */
    public boolean existAPIName (int tableID, String apiName) throws
            AdminException
    {
        // Returns false for any input here; the documented true cases can come only from
        // overriding subtypes.
        return false;
    }

    /*
     * Get P1 P2 P3 Table IDs of this class
     */
     protected int[] getP1P2P3TableID(){
         // The P1 table is the first table ID of the tab at index 0. Positions 1 and 2 are fixed
         // at 810 and 1501, the same tables that overrideAtts and
         // getClassNPage3AppliedToAttributeDescs use.
         ADTabNode p1TabNode = this.getTabNodeByIndex(0);
         IntArray tableList=p1TabNode.getTableIDs();

         int[] p1p2p3 = new int[3];
         p1p2p3[0]=tableList.get(0);
         p1p2p3[1]=810; //for P2
         p1p2p3[2]=1501; //for P3
         return p1p2p3;
     }


   /*
    * Check whether one attributeID is belong to P1 or P2
    * @param attID attribute ID
    * @param classID class ID
    */
    public static boolean isP1P2P3Att(int attID, int classID)throws AdminException
    {
        // Picks the P1 table by class ID: 1476 uses 1458, 6145 uses 6146, and 901 or any unlisted
        // ID uses 801. It then checks the attribute ID against the child IDs of that table and
        // then of table 810, and the first match returns true.
        boolean bRet = false;
        int p1TableID = 801;
        if(classID==901){
            p1TableID = 801;
        }else if(classID==1476){
            p1TableID= 1458;
        }else if(classID==6145){
            p1TableID = 6146;
        }
        ADNode p1Node = ADictionary.getInstance().getNodeByID(p1TableID);
        int[] p1Atts = p1Node.getChildNodeIDList();
        for(int i=0; i<p1Atts.length; i++)
        {
            if(attID==p1Atts[i])
            {
                bRet = true;
                return bRet;
            }
        }

        ADNode p2Node = ADictionary.getInstance().getNodeByID(810); // get p2 node
        int[] p2Atts = p2Node.getChildNodeIDList();
        for(int i=0; i<p2Atts.length; i++){
            if(attID==p2Atts[i]){
                bRet = true;
                break;
            }
        }

        return bRet;
    }
}
