package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *  This node represent a super class
 */
public class ADSuperClass extends AbstractClassObject
{

    /**
     * Set from property 626 in setDerivedNodeAtt(ADProperty); false until that property is
     * applied.
     */
    private boolean m_routable;
    /**
     * Set from property 698 in setDerivedNodeAtt(ADProperty); null until that property is applied.
     */
    private String m_subclassColumn;
    /**
     * Holds each derived class ID once; addDerivedClassID appends only IDs not already present, so
     * callers iterating it never see duplicates.
     */
    private IntArray derivedClassIDs = new IntArray();
    /**
     * constructor for ADSuperClass
     *
     * @param parentNode the parent node for this node
     * @param ID id for this node (object)
     * @param strName name for this node
     * @param apiName api name for this node
     * @param objType object type of this node
     * @param inherit inherit bits
     * @param objVersion object version for this node
     * @exception AdminException if constructor fail
     */
    public ADSuperClass(ADNode parentNode, int ID, String strName,
            String apiName, short objType, int inherit, int objVersion)
            throws AdminException
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * initialize the superclass node, need inherit the attribute and table
     * information from the class
     *
     * @return true if successful, false other wise
     * @exception AdminException if error occurs
     */
    public boolean initLoad() throws AdminException
    {
        // Node-specific properties are applied before the tables are inherited, so routable and
        // subclass column are set by the time the table nodes are built.
        setDerivedNodeAtt();

        // inherit the table and attribute information
        ADNodeList newNodeList = inheritClassInfo();

        // set up the table lsit to be the new table list, which
        // only contain ADTableNode
        setTableList(newNodeList);
        // Always true; failures surface only as AdminException.
        return true;
    }

    public static ADSuperClass getADSuperClass(int ID) throws AdminException
    {
        // Throws ClassCastException if the cached node for this ID is not an ADSuperClass.
        return (ADSuperClass)AdminCacheMgr.getNode(ID);
    }

    public int getPDMObjectType()
    {
        // The PDM object type of a superclass is its own node ID.
        return m_ID;
    }

    // -------- common access methods
    public boolean isRoutable()
    {
        return m_routable;
    }

    public String getSubclassColumn()
    {
        return m_subclassColumn;
    }

    public boolean hasLifeCyclePhases()
    {
        // Set only by initBaseClassInfo, so this is false until that has run and found a matching
        // life cycle.
        return _lcpParentNode != null;
    }


    // derived subclass IDs
    public void addDerivedClassID(int classID)
    {
       derivedClassIDs.appendUnique(classID);
    }

    public IntArray getDerivedClassID()
    {
       // Returns the live array, not a copy; changes made by a caller are seen by this node.
       return derivedClassIDs;
    }

    /**
     * Order of the result is each derived class followed directly by its own subclasses, e.g.
     * class A, A's subclasses, class B, B's subclasses.
     */
    public static IDName[] getClassNSubClasses(int classID)
        throws AdminException
    {
        ADNodeList nodeList = ADNodeList.newList();
        ADSuperClass superClassNode = (ADSuperClass)ADictionary.getInstance()
            .getNodeByID(classID);
        IntArray iarray = superClassNode.getDerivedClassID();
        int size = iarray.getCount();
        for(int ii = 0; ii < size; ii++)
        {
            ADClass classNode = (ADClass) ADictionary.getInstance()
                .getNodeByID(iarray.get(ii));
            nodeList.add(classNode);
            nodeList.addAll(classNode.getSubClassParentNode().
                    getReadOnlyChildNodeList());
        }
        return nodeList.toIDNameArray();
    }

    public static IDName[] getClasses(int baseClassID ) {

        IDName[] classIDNames = null;
        try{
            ADClass[] classes = ADSuperClass.getClassObjects(baseClassID);
            classIDNames = new IDName[classes.length];
            for(int ii=0; ii < classes.length; ii++)
            {
              classIDNames[ii] = classes[ii].toIDName();
            }
        } catch (Exception e) {
            // On any failure the trace is printed and null is returned, or the array is partly
            // filled if the failure came mid-loop; callers must handle null entries and a null
            // result.
            e.printStackTrace();
        }
        return classIDNames;
     }

    /**
     * Array length equals the derived ID count, in the same order; the cast fails if a derived ID
     * does not map to an ADClass.
     */
    public static ADClass[] getClassObjects(int baseClassID )
        throws AdminException
    {
        ADClass[] classes = null;
        ADSuperClass superClassNode =
            (ADSuperClass)ADictionary.getInstance().getNodeByID(baseClassID);
        IntArray array = superClassNode.getDerivedClassID();
        int size = array.getCount();
        classes = new ADClass[size];

        for(int ii=0; ii < size; ii++)
        {
            ADClass classNode = (ADClass) ADictionary.getInstance()
                .getNodeByID(array.get(ii));
            classes[ii] = classNode;
        }
        return classes;
    }

    public Object[] getSubClassNodeList(boolean enabledOnly)
        throws AdminException
    {
        // A disabled superclass yields an empty array when only enabled nodes are asked for,
        // without looking at its classes.
        if(enabledOnly && !isEnabled())
        {
            return new Object[0];
        }
        ArrayList subClassNodeList = new ArrayList();

        IntArray iarray = getDerivedClassID();
        int size = iarray.getCount();
        for(int ii = 0; ii < size; ii++)
        {
            ADClass classNode = (ADClass) ADictionary.getInstance()
                .getNodeByID(iarray.get(ii));
            // When filtering, the subclasses of a disabled class are skipped along with it, even
            // if they are enabled.
            if(enabledOnly && !classNode.isEnabled())
            {
                continue;
            }
            Object[] nodeList = classNode.getSubClassNodeList();
            for(int jj = 0, nodeSize = nodeList.length; jj < nodeSize; jj++)
            {
                ADSubClass subclass = (ADSubClass)nodeList[jj];
                if(enabledOnly && !subclass.isEnabled())
                {
                    continue;
                }
                subClassNodeList.add(nodeList[jj]);
            }
        }

        // Sorted by the natural ordering of the subclass nodes, so the result does not follow
        // derived-class order.
        Collections.sort(subClassNodeList);

        return subClassNodeList.toArray();
    }

    public AbstractClassObject getSuperiorNode() throws AdminException
    {
        // A superclass is the top of the hierarchy and has no superior node.
        return null;
    }

    /**
     * get the list of table IDs that need to be use by update table event
     * of attribute
     *
     * @return list of table ids
     * @exception AdminException if operation fails
     */
    public IntArray getTableIDsForUseByUpdateTableEvent()
        throws AdminException
    {
        return getTableIDsInUnion();
    }

    /**
     * get the possible actions for the class.
     *
     * @return  list of possible super class actions.
     * @exception AdminException if the list cannot be found.
     */
    protected List<IDName> getPossibleActionList() throws AdminException
    {
        return getOwnPossibleActionList();
    }

    /**
     * get the set of possible LCP nodes.
     *
     * @return the list of possible LCP nodes, an empty list if there is
     *         no LCP parent node.
     * @exception AdminException if the list cannot be found.
     */
    public ADNodeList getPossibleLifeCyclePhaseList() throws AdminException
    {
        ADNode lcpParentNode = getLCPParentNode();
        if (lcpParentNode == null)
        {
            // Returns a fresh empty list rather than null when no life cycle is linked.
            return ADNodeList.newList();
        }
        else
        {
            return lcpParentNode.getChildNodeList();
        }
    }

    /**
     * Links the first life cycle whose superclass ID matches this node; if none matches,
     * _lcpParentNode keeps its prior value.
     */
    public void initBaseClassInfo() throws AdminException
    {
        ADNodeList lcpList = ADLifeCycle.getLifeCycleNodeList();
        Iterator itr = lcpList.iterator();

        while (itr.hasNext())
        {
            ADLifeCycle lifecycle = (ADLifeCycle)itr.next();
            if (getID() == lifecycle.getSuperClassID())
            {
                _lcpParentNode = lifecycle;
                break;
            }
        }
    }

    /**
     * Returns the sub-hierarchy for the SuperClass
     */
    public ADNodeList getSubHierarchy() throws AdminException {
        ADNodeList list = ADNodeList.newList();
        IntIterator itr = derivedClassIDs.iterator();
        while (itr.hasNext()) {
            ADClass classNode = (ADClass) ADictionary.getInstance()
                .getNodeByID(itr.next());
            list.add(classNode);
            list.addAll(classNode.getSubHierarchy());
        }

        return list;
    }

    public ADNodeList getSuperHierarchy() throws AdminException {
        // A superclass has nothing above it, so the list is always empty.
        return ADNodeList.newList();
    }

    /**
     * look up the attribute node in this node's attribute table first,
     * otherwise in the dictionary
     *
     * @return the corresponding att node for attID given, null if none
     * @param ID the attribute id
     * @exception AdminException when operation fails
     */
    public ADAtt getAttNodeByID(int ID) throws AdminException
    {
        Object attNode = m_attHash.get(ID);
        if(attNode != null)
        {
            return (ADAtt)attNode;
        }

        // The hasNodeID check comes first, so only existing IDs are looked up in the dictionary.
        if(ADictionary.getInstance().hasNodeID(ID))
        {
            attNode = ADictionary.getInstance().getNodeByID(ID);
            // Nodes in the dictionary that are not attributes give null rather than a cast
            // failure.
            if(attNode != null && attNode instanceof ADAtt)
            {
                return (ADAtt)attNode;
            }
        }

        return null;
    }

    /**
     * set up node specific information based on property for given id
     *
     * @param pProp property that contains the information to be set
     * @exception AdminException Operation fails
     */
    protected void setDerivedNodeAtt(ADProperty pProp)
        throws AdminException
    {
        switch(pProp.getPropID())
        {
            case 626 :
            {
                m_routable = pProp.getBooleanValue();
                break;
            }
            case 698 :
            {
                m_subclassColumn = pProp.getValue(this);
                break;
            }
            default :
                // All other property IDs fall through to the parent class.
                super.setDerivedNodeAtt(pProp);
                break;
        }
    }


    /**
     * Only classes and tables listed in getPulledBaseClassIDs and getPulledTableIDs are searched;
     * any other class ID or table gives an empty array.
     */
    public IDName[] getPossiblePullUpAtts(int tableID, int attUIType, int attID)
        throws AdminException
    {
        // An empty array here means the loop body never runs and the result is empty.
        int[] baseClassIDs = this.getPulledBaseClassIDs(tableID);
        List atts = new ArrayList();
        for(int i=0; i < baseClassIDs.length; i++)
        {
            ADSuperClass baseClass =
                ADSuperClass.getADSuperClass(baseClassIDs[i]);

            IntArray clsIDs = baseClass.getDerivedClassID();
            Object[] nodes;
            // Can be null for a base class with no table mapping; every ID returned by
            // getPulledBaseClassIDs is mapped in getPulledTableIDs.
            int[] tableIDs = getPulledTableIDs(baseClassIDs[i]);
            for(int clsIdx=0; clsIdx < clsIDs.size(); clsIdx++)
            {
                final int clsID = clsIDs.get(clsIdx);
                ADClass classNode = ADClass.getADClass(clsID);
                for(int j=0; j < tableIDs.length; j++)
                {
                    // Table 1501 is read per enabled subclass rather than per class, and its names
                    // are prefixed with the subclass name instead of the class name.
                    if(tableIDs[j] == 1501)
                    {
                        Object[] subclassNodes = classNode.getSubClassNodeList(true);
                        if(subclassNodes != null)
                        {
                            for(int subclsIdx=0; subclsIdx < subclassNodes.length; subclsIdx++)
                            {
                                ADSubClass subclassNode = (ADSubClass)subclassNodes[subclsIdx];
                                Object[] p3Atts = subclassNode.getVisibleAttsByTableID(1501);
                                if(p3Atts != null)
                                {
                                    final String subclassName = subclassNode.getName();
                                    for(int attIdx=0; attIdx < p3Atts.length; attIdx++)
                                    {
                                        ADAtt p3Att = (ADAtt)p3Atts[attIdx];
                                        // Unlike other tables, 1501 attributes are matched only on
                                        // UI type; isFilterAtt and the list checks are not
                                        // applied.
                                        if(p3Att.getAttUIType() == attUIType)
                                        {
                                            // change controlled attributes are skipped for this table
                                            if(tableID == 2000001404
                                               && p3Att.isChangeControlled() == true)
                                            {
                                                continue;
                                            }
                                            // Display name has the form owner.tab.attribute; for
                                            // example a subclass "S", tab "T" and attribute "A"
                                            // give "S.T.A".
                                            String attName = subclassName
                                                + "." + p3Att.getTabName()
                                                + "." + p3Att.getName();
                                            atts.add(
                                                new IDName(p3Att.getID(),
                                                           attName,
                                                           0,
                                                           p3Att.getClassID()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        nodes = classNode.getVisibleAttsByTableID(tableIDs[j]);
                        if(nodes != null)
                        {
                            final String className = classNode.getName();
                            for(int k = 0; k < nodes.length; k++)
                            {
                                final ADAtt att = (ADAtt) nodes[k];
                                // The filter gets the attribute's base ID, not its own ID.
                                if(isFilterAtt(tableIDs[j], att.getBaseID())
                                   || att.getAttUIType() != attUIType )
                                {
                                    continue;
                                }
                                else if(attID == 10828 &&
                                        att.getListID() != 6043)
                                {
                                    continue;
                                }
                                else if(attID == 10829 &&
                                         (att.getListID() != 451 &&
                                         att.getListID() != 2000003226))
                                {
                                    continue;
                               }
                               // change controlled attributes are skipped for this table
                               else if(tableID == 2000001404
                                       && att.isChangeControlled() == true)
                               {
                                  continue;
                               }

                                String attName = className + "."
                                    + att.getTabName() + "."
                                    + att.getName();
                                atts.add(
                                    new IDName(att.getID(),
                                               attName,
                                               0,
                                                att.getClassID()));
                            }
                        }
                    }
                }
            }
        }
        return (IDName[])atts.toArray(new IDName[atts.size()]);
    }

    /**
     * Returns true if the attribute should be left out of the pull-up choices for the given table.
     */
    private boolean isFilterAtt(int tableID, int attID)
    {
        boolean bFiltered = false;

        // These base IDs are filtered in every table, unless a table rule below sets the flag back
        // to false.
        switch(attID)
        {
            case 8764 :
            case 1746 :
            case 1745 :
            case 1420 :
            case 1080:
                bFiltered = true;
                break;
            default : break;
        }
        // Filtered tables
        if(tableID == 10314 &&
           !(attID >= 10567 && attID <= 10600) &&
           !(attID >= 10792 && attID <= 10796))
        {
            bFiltered = true;
        }
        else if(tableID == 11937 &&
                !(attID >= 11944 && attID <= 11960) &&
                !(attID >= 11991 && attID <= 12053) &&
                !(attID >= 12558 && attID <= 12057))
        {
            bFiltered = true;
        }
        else if(tableID == 14012)
        {
            // For table 14012 the outcome depends only on the ID, overriding the general filter
            // above: the listed IDs and the two ranges are kept, all others are filtered.
            switch(attID)
            {
                case 13809:
                case 13812:
                case 13815:
                case 13818:
                case 13821:
                case 16829:
                    bFiltered = false;
                    break;

                default:
                    if((attID >= 14078 && attID <= 14097) ||
                       (attID >= 16813 && attID <= 16825))
                    {
                        bFiltered = false;
                    }
                    else
                    {
                        bFiltered = true;
                    }
            }
        }
         return bFiltered;
    }

    // Returns the base classes to pull attributes from for this class and the given table
    private int[] getPulledBaseClassIDs(int tableID)
    {
        // Keyed on this superclass's own ID; class 10309 pulls from 16428 for every table, the
        // others only for the tables named.
        switch(getID())
        {
            case 901:
                if(tableID == 2000001404)
                    return new int[] {901};
                break;

            case 1476:
                if(tableID == 2000001438)
                    return new int[] {1476};
                break;

            case 10309:
                return new int[] {16428};

            case 16423:
                if(tableID == 14890 ||
                   tableID == 14098)
                    return new int[] {901};
                else if(tableID == 14891)
                    return new int[] {1476};
                else if(tableID == 17216)
                    return new int[] {10309};
                break;

            case 2000004415:
                if(tableID == 2000001439)
                    return new int[] {2000004415};
                break;
            default:
                break;
        }
        return new int[] {};
    }

    // Returns the tables to pull attributes from for the given base class
    private int[] getPulledTableIDs(int classID)
    {
        switch(classID)
        {
            case 901:
               return new int[] {810,
                                 1501};
            case 1476:
            case 2000004415:
                return new int[] {810,
                                  1501};
            case 10309:
                return new int[] {810,
                                  1501,
                                  10314};
            case 16428:
                return new int[] {14012};
            default:
                break;
        }
        // Returns null, not an empty array, for unmapped class IDs.
        return null;
    }

    /**
     * return true if license is enable
     *
     * @return true if license is enable, otherwise
     *         return false
     */
    public boolean isLicensed()
    {
        // Licensed only if the base check passes and at least one derived class is licensed.
        boolean isLicensed = super.isLicensed();
        if (!isLicensed)
            return isLicensed; // already false, return

        IntArray classes = getDerivedClassID();
        IntIterator itr = classes.iterator();
        while(itr.hasNext())
        {
            int classID = itr.next();
            try
            {
                ADClass clazz = ADClass.getADClass(classID);
                if (clazz.isLicensed())
                    return isLicensed;  // a licensed derived class, return true
            }
            catch(AdminException e)
            {
                // A lookup failure on any derived class is treated as licensed.
                return isLicensed;
            }
        }
        // Also returned when there are no derived classes.
        return false;
    }

    /**
     * set the value for property id given. Most of the set property calls
     * are call through here
     *
     * @param clientContext context the request is made from
     * @param propID property id
     * @param values the values of property to be set, the whole array
     *               need to be replaced.
     * @exception AdminException operation fails
     */
    public void setPropValue(IClientContext clientContext, int propID,
            IDName[] values) throws AdminException
    {
        // Only property 604 gets the duplicate check; all other properties go straight to the
        // parent.
        if (propID != 604)
        {
            super.setPropValue(clientContext, propID, values);
            return;
        }

        // duplicated values can not be added.
        // check if duplicated values are added, if yes,
        // throw an exception
        IDName[] classes = getClassNSubClasses(getID());
        for(int jj = 0; jj < classes.length; jj++)
        {
            AbstractClassObject classNode = (AbstractClassObject)
            ADictionary.getInstance().getNodeByID(classes[jj].getID());
            // Compares the requested values with the actions already on this class and each of its
            // classes and subclasses.
            List list = classNode.getPossibleActionList();
            Iterator iter = list.iterator();
            if ( values!= null)
            {
                int inputSize = values.length;
                while(iter.hasNext())
                {
                    IDName item = (IDName) iter.next();
                    for(int ii = 0; ii < inputSize; ii++)
                    {
                        // A clash on either ID or name counts as a duplicate, unless the existing
                        // action belongs to this superclass itself, so actions already on this
                        // superclass can be set again.
                        if( (item.getID() == values[ii].getID()
                            || item.getValue().equals(values[ii].getValue()))
                            && item.getClassID() != getID())
                        {
                            // Throws before anything is written, so a rejected request changes
                            // nothing.
                            throw new AdminException(
                                    20108,
                                    PCMessagesI18N.ADMIN_DUPLICATE_ACTIONINCLASS,
                                    item.getValue());
                        }
                    }
                }
            }
        }
        super.setPropValue(clientContext, propID, values);
    }

    /**
     * Inherit the table information from class for the super class.
     *
     * @return the new table list that only contains ADTableNode
     * @exception AdminException if inherit fails
     */
    private ADNodeList inheritClassInfo()
        throws AdminException
    {
        ADNodeList newTableList = ADNodeList.newList();

        // inherit the table information
        // for each of the table in superclass, create a table node for
        // this class
        ADNodeList tableList = AdminCacheMgr.getNodeList(getID());
        int size = tableList.size();
        for(int ii=0; ii < size; ii++)
        {
            ADNode tmpTableNode = tableList.get(ii);
            ADTableNode newTableNode = new ADTableNode(this, tmpTableNode);
            // The class node is set before initTableNode, which needs it to set up the attribute
            // nodes.
            newTableNode.setClassNode(this);
            newTableList.add(newTableNode);

            // this will make sure the superclass in attribute node of superclass
            // table node is set proper
            newTableNode.initTableNode();
        }

        return newTableList;
    }

    /**
     * Returns the classes derived from this super class.
     */
    @Override
    protected AbstractClassObject[] getDerivedClasses() throws AdminException {
       return ADSuperClass.getClassObjects(getID());
    }

}
