package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.AdminTab;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements the Tab meta-data attributes.
 * The Tab characteristics are: 1) Name, 2) visiblity, and 3) ordering.
 */
public class ADTabNode extends ADNode implements LicenseEnabled
{
    /**
     * Default Constructor
     * 
     * @param parentNode - Parent node, Class node
     * @param ID         - The id of the specific tab node
     * @param strName    - The name of the tab 
     * @param apiName    - The tab API name
     * @param lType      - Object type
     * @param lInherit   - Used as the order ID of the tab
     * @param version    - Version number
     * 
     * @throws AdminException if constructor failed
     */
    public ADTabNode(ADNode parentNode, int ID, String strName, String apiName, short lType, int lInherit, int version) throws AdminException
    {
        super(parentNode, ID, strName, apiName, lType, lInherit, version);
        _tableInfoList = new ArrayList<ADTableInfo>();
        _tabType = 0;
        _inheritNode = null;
        // The inherit argument doubles as the display order of a class tab.
        _orderID = lInherit;
    }
    
    /**
     * This constructor is for inherited tab node.  The ID of the inherited tab is the ID of the tab node
     * in the base class.  The tab type of inherited tab node is 1 (inherited).
     * 
     * @param parentNode - Parent node, the sub class node
     * @param node       - The tab node from the base class
     * 
     * @throws AdminException if constructor failed
     */
    public ADTabNode(ADNode parentNode, ADTabNode node) throws AdminException
    {
        super(parentNode, node);
        // The table list is shared with the base tab, not copied; tables added to either tab show
        // up in both.
        _tableInfoList = node.getTableInfoList();
        // The parent of an inherited tab is a container under the subclass, so the class node is
        // two levels up.
        _classNode = (AbstractClassObject) parentNode.getParentNode();
        _tabType = 1;
        _inheritNode = node;
        _orderID = node.getOrderID();
        
        // Only IDName entries are copied into the new name list
        ArrayList<IDName> nameList = new ArrayList<IDName>();
        
        if (m_pNameList !=  null ) 
        {
           for ( int i=0; i < m_pNameList.size(); i++) 
           {
               IDName nameListIDName = null;
               if (m_pNameList.get(i) instanceof IDName) 
               {
                  nameListIDName = m_pNameList.get(i);
                  // The copy keeps the same index as the source, so a non-IDName entry earlier in
                  // the list would make this insert past the end and throw.
                  nameList.add(i, new IDName(nameListIDName.getID(),
                                             nameListIDName.getValue(),
                                             nameListIDName.getType(),
                                             nameListIDName.getClassID()));
               }
           }
           
           // The inherited tab gets its own IDName copies, so renaming it in one language does not
           // change the base tab's entries.
           m_pNameList = nameList;
        }
    }
    
    /**
     * Get an instance of ADTabNode from the adminTabID
     * 
     * @param tabID - The ID of the tab node
     * @return The tab node point to the ID
     * @throws AdminException if there is a server failure
     */
    public static ADTabNode getTabNode(int tabID) throws AdminException
    {
        return (ADTabNode) ADictionary.getInstance().getNodeByID(tabID);
    }
    /**
     * Return the admin ID of the class that the tab node belongs to.
     * 
     * @see ADNode#getAdminObjectID
     */
    public AdminID getAdminObjectID()
    {
        return new AdminID(getClassID());
    }
    
    /**
     * If all the mapping tables have licensed, then it means that
     * it is licensed
     */
    public boolean isLicensed()
    {
        // Once any mapped table is found unlicensed, the flag is cleared and stays false until
        // setIsLicensed resets it.
        if ( !m_isLicensed) return false;
        IntArray tables = this.getTableIDs();
        IntIterator itr = tables.iterator();        
        int tableID;
        while ( itr.hasNext()) {
            tableID = itr.next();
            
            try {
                ADTableNode table = _classNode.getTableNode(tableID);
                // A table that cannot be found counts as unlicensed. A lookup exception only logs
                // and moves on to the next table, so it does not revoke the license.
                if ( table == null || !table.isLicensed()) {
                    m_isLicensed = false;
                    return false;
                }
            } catch (AdminException ae) {
                ae.printStackTrace();
            }    
        }
        
        return this.m_isLicensed;
    }
    
    //--------------------------------------------------------------------------------
    //    Name     : setIsLicensed
    //--------------------------------------------------------------------------------
    public void setIsLicensed(boolean isLicensed)
    {
        m_isLicensed = isLicensed;
    }    
    
    /**
     * Get attributes for the specific table
     * 
     * @param tableID
     * @return A list of attributes
     */
    public List getAtts(int tableID)
    {
        ADTableInfo tableInfo = getTableInfo(tableID);
        if (tableInfo != null)
        {
            return tableInfo.getAtts();
        }
        else
        {
            return new ArrayList();
        }
    }
    
    /**
     * Check if the tab contains multiple tables node
     * 
     * @return TRUE if it has multiple tables.
     */
    public boolean multipleTable()
    {
        return _tableInfoList.size() > 1;
    }

    /**
     * Get a list of table node IDs of this tab node
     * 
     * @return A list of table IDs
     */
    public IntArray getTableIDs()
    {
        IntArray tableIDList = new IntArray();
        Iterator iter = _tableInfoList.iterator(); 
        while (iter.hasNext())
        {
            ADTableInfo tableInfo = (ADTableInfo)iter.next();
            tableIDList.append(tableInfo.getTableID());
        }
        
        return tableIDList;
    }
    
    /**
     * Get table info with the specific table ID.  The information here include attributes in the table
     * 
     * @param tableID
     * @return The information of the table
     */
    private ADTableInfo getTableInfo(int tableID)
    {
        Iterator iter = _tableInfoList.iterator(); 

        while (iter.hasNext())
        {
            ADTableInfo tableInfo = (ADTableInfo)iter.next();
            if (tableInfo.getTableID() == tableID) return tableInfo;
        }
        
        return null;
    }
    
    /**
     * Add a table information to the current tab node
     * 
     * @param tableInfo
     */
    private void addTableInfo(ADTableInfo tableInfo)
    {
        _tableInfoList.add(tableInfo);
    }
    
    /**
     * Add a table to the current tab node
     * 
     * @param tabID
     * @param tableInfo
     * @throws AdminException if property not found
     */
    public static void addTableInfo(int tabID, ADTableInfo tableInfo) throws AdminException
    {
        try
        {
            // A missing ID or a non-tab node is ignored, and the table is not added.
            ADTabNode tabNode = (ADTabNode) (ADictionary.getInstance().getNodeByID(tabID));
            tabNode.addTableInfo(tableInfo);

        } catch (Exception e)
        {          
        }

    }
    
    /**
     * Override the compareTo method
     */
    public int compareTo(Object obj)
    {
        // Tabs order by order ID only; equal order IDs compare as 0 even for different tabs.
        ADTabNode other = (ADTabNode)obj;
        if (this.getOrderID() < other.getOrderID())
        {
            return -1;
        }
        else if (this.getOrderID() == other.getOrderID())
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }    
    
    /**
     * Get descendant node IDs of the tab.  The descendants here in include attributes
     */
    public IntArray getDescendantIDs() throws AdminException
    {
        IntArray desc = new IntArray();
        // The result starts with the tab's own ID, followed by the attribute IDs of each table.
        desc.add(m_ID);
        ADNode classNode = getParentNode().getParentNode();
        int classID = classNode.getID();
        IntArray tableIDs = getTableIDs();
        if (tableIDs != null && tableIDs.size() > 0)
        {
            for (int j = 0; j < tableIDs.size(); j++)
            {
                List atts = getAtts(tableIDs.get(j));
                if (atts != null)
                {
                    Iterator iter = atts.iterator();
                    while (iter.hasNext())
                    {
                        int baseID = ((ADAtt)iter.next()).getBaseID();
                        // Each attribute is looked up by its base ID in this class, so the class's
                        // own attribute node ID is returned.
                        ADAtt attNode =  (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, baseID);
                        desc.add(attNode.getID());
                    }
                }
            }
        }
        return desc;
    }
    
    protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException 
    {
        switch (pProp.getPropID())
        {
            // Property 653 sets the order ID; every other property goes to the superclass.
            case 653:
                _orderID = pProp.getIntValue();
                break;
            default:
                super.setDerivedNodeAtt(pProp);
                break;
        }
    }
    
    /**
     * Override the getActualNode method.  Tab node is a little bit special, we need to clone it
     * when a property is changed
     * 
     * @param vProp - List of properties
     * @return The tab node itself
     * @throws AdminException if the new tab node can not be created
     */
    protected ADNode getActualNode(java.util.List vProp) throws AdminException 
    {
        
        // An inherited tab (type 1) is cloned into its own stored node on first change and becomes
        // overridden (type 2), keeping the base ID in m_inherit.
        if (_tabType != 0 && _tabType != 2)
        {
            ADNode newNode = ClassDAO.cloneNewTabNode(this);
            // Save the base ID before m_ID takes the clone's ID; invalidateSelf and setPropValue
            // rely on m_inherit pointing at the base tab.
            m_inherit = m_ID;
            m_ID = newNode.getID();
            _tabType = 2;
            // Recache and re-add under the new ID so lookups by the cloned ID find this same
            // object.
            ADictionary.getInstance().cacheNode(this);
            m_parentNode.addToNodeContainer(this);
            dump();
            return this;
        }
        else
        {
            return this;
        }
    }
    
    public String getName()
    {
        // Class tabs use their own name. Inherited and overridden tabs follow the base tab until a
        // name override is recorded.
        if (isClassTabType())
        {
            return super.getName();
        }
    	if (_nameNotOverride)
    	{
    		return _inheritNode.getName();
    	}
        else
        {
        	return getNodeName();
        }
    }    
    
    /**
     * Override the isVisible method in ADNode
     */
    public boolean isVisible()
    {
        return (getVisible() == 1);
    }

    /**
     * The visibility of tab can be overridden.  
     * @return The visibility of the tab node.  1 for visible.
     */
    public int getVisible()
    {
        // Visibility follows the base tab until an override of property 9 is recorded.
        if (isClassTabType())
        {
            return super.getVisible();
        }
    	
    	if (_visibilityNotOverride)
    	{
    		return _inheritNode.getVisible();
    	}
        else
        {
        	return super.getVisible();
        }
    }
    
    /**
     * This tab will do tab-level override.  The properties of the sub class tab node replace
     * the cached properties of this tab node, and the name and visibility are marked as overridden
     * when the sub class tab node carries them.
     * 
     * @param subClassTabNode
     */
    public void overrideTabProperty(ADTabNode subClassTabNode)
    {
        // Applying overrides always makes the tab overridden, even if the subclass tab carries no
        // property.
        _tabType = 2;
        
        Iterator subClassTabIter = subClassTabNode.getPropList().iterator();
        
        //
        // Set not overridden flag to false if any of these properties is overridden
        //
        while (subClassTabIter.hasNext())
        {
            ADProperty subClassTabProp = (ADProperty)subClassTabIter.next();
        
            int propID = subClassTabProp.getPropID();
            // Property 30 is the name and 9 is visibility; only these two clear the matching
            // not-overridden flags.
            if (propID == 30)
            {
                refreshName(subClassTabNode.getNodeName());
                _nameNotOverride = false;
            }
            
            if (propID == 9)
            {
                _visibilityNotOverride = false;
            }
            
            try
            {
                // Properties that cannot be replaced in the cache are skipped so the rest still
                // apply.
                replacePropertyInCache(subClassTabProp);
            }
            catch (AdminException e)
            {
                //Ignore this exception here
            }
        }
        
        //
        // Refresh attribute node
        //
        refreshAtt(subClassTabNode.getID(), subClassTabNode.getObjVersion());    	
    }
    
    /**
     * Update the name of the tab node
     * @param clientContext - The session context of the action
     * @param nodeName      - The name of the tab
     * @throws AdminException if the tab name can not be updated
     */
    public synchronized void updateNodename(IClientContext clientContext, String nodeName) throws AdminException 
    {
        super.updateNodename(clientContext, nodeName);
        
        ADProperty prop = getProperty(30);
        // If the name property still belongs to another node, such as the base tab, a property row
        // of this tab's own is added for the new name.
        if (getID() != prop.getParentID())
        {
            ADDAO.addNewAttProp(this, prop, nodeName);
        }
        
        // Only overridden tabs track a name override; class tabs always use their own name.
        if (_tabType == 2)
        {
        	_nameNotOverride = false;
        }
    }
    
    /**
     * Check if the name of the tab is duplicate.
     * 
     * This method is NOT generic.  Only check the duplicate name of the specific sub class or class 
     * It does NOT check the base classes.
     * 
     * @param name - Name of the tab to be checked
     * @return TRUE if the name is already used
     */
    boolean nodeNameExist(String name) throws AdminException
    {
        AbstractClassObject classNode = (AbstractClassObject)ADictionary.findNodeByID(getClassID());
        List tabList = classNode.getTabList();
        
        Iterator iter = tabList.iterator();
        while (iter.hasNext())
        {
            AdminTab node = (AdminTab)iter.next();
            if (node.getName().equals(name))
            {
                return true;
            }
        }
        
        if (classNode instanceof ADClass)
        {
            int pid = ((ADClass)classNode).getSubClassParentNode().getID();
            return ADDAO.tabNameInUsedInSubClass(pid, name, this.getID()); 
        }
        
        return false;
    }    
    
    /**
     * Check if the apiName of the tab is duplicate.
     * 
     * This method is NOT generic.  Only check the duplicate name of the specific sub class or class 
     * It does NOT check the base classes.
     * 
     * @param name - APIName of the tab to be checked
     * @return TRUE if the API name is already used
     */
    boolean apiNameExist(String name) throws AdminException
    {
        AbstractClassObject classNode = (AbstractClassObject) ADictionary.findNodeByID(getClassID());
        List tabList = classNode.getTabList();
        
        Iterator iter = tabList.iterator();
        while (iter.hasNext())
        {
            AdminTab node = (AdminTab)iter.next();
            if (node.getAPIName().equals(name))
            {
                return true;
            }
        }
        
        if (classNode instanceof ADClass)
        {
            int pid = ((ADClass)classNode).getSubClassParentNode().getID();
            return ADDAO.tabAPINameInUsedInSubClass(pid, name, this.getID()); 
        }
        
        return false;
    }    

    /**
     * Sets the property value.  The name and API name are checked for duplicates
     * before they are updated.
     *  
     * @param clientContext - The session context of the action
     * @param propID        - The property ID to be updated
     * @param value         - The value to be updated.  It is represented a IDName
     * @exception AdminException
     */
    public void setPropValue(IClientContext clientContext, int propID, IDName value) throws AdminException 
    {
        if (value == null)
        {
            return;
        }
        
        // Renaming to the current name is a no-op, so a tab is not flagged as a duplicate of
        // itself.
        if (propID == 30 && getName().equals(value.getValue()))
        {
        	return;
        }
        
        ADProperty prop = getProperty(propID);
        if (prop == null)
        {
            return;
        }
        
        // Property 38 is the description read in buildBaseNode. An unchanged value skips the
        // update.
        if (propID == 38)
        {
            String currentValue = prop.getValue(this);
            String newValue = (value != null ? value.getValue() : null);
            if (currentValue == null && newValue == null)
            {
                return;
            }
            
            if (currentValue != null && currentValue.equals(value.getValue()))
            {
                return;
            }
        }
        
        // For visibility the new value is carried in the IDName's ID, not its string value.
        if (propID == 9 && prop.getIntValue() == value.getID())
        {
            return;
        }
        
        // The read-only check comes after the no-change checks, so resubmitting an unchanged
        // read-only value does not throw.
        if (prop.isReadOnly())
        {
            throw new AdminException(
                    20051, 
                    PCMessagesI18N.ADMIN_READONLY_PROPERTY, 
                    ADictionary.getList(181).getListItemValueByID(propID), getName());
        }        
        
        if (propID == 30)
        {
            if (nodeNameExist(value.getValue()))
            {
                throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
            }
            updateNodename(clientContext, value.getValue());
        }
        else if (propID == 925)
        {
            if (apiNameExist(value.getValue()))
            {
                throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
            }
            updateAPIName(clientContext, value.getValue());
        }
        else
        {
            prop.updateProperty(clientContext, this, value);
            
            // A property still owned by the base tab is copied into this tab's own rows.
            if (prop.getParentID() == m_inherit)
            {
                ClassDAO.cloneNewTabNodeProperties(this, propID, value.getValue());	
            }
            
            if (_tabType == 2 && prop.getPropID() == 9)
            {
                _visibilityNotOverride = false;
            }
        }
        
        // An overridden tab is pushed back into its subclass so the subclass tab list holds the
        // updated node.
        if (isOverridenTabType())
        {
            ADSubClass subclass = (ADSubClass)getParentNode().getParentNode();
            subclass.replaceTab(this);
        }
    }
    
    /**
     * Inherited tabs show the base tab's properties.
     */
    public List<ADProperty> getPropList()
    {
    	if (isClassTabType() || isOverridenTabType())
    	{
    		return super.getPropList();
    	}
    	
    	return _inheritNode.getPropList();
    }
    
    public ADProperty getProperty(int propID) throws PropertyNotFoundException
    {
        if (isClassTabType() || isOverridenTabType())
        {
            return super.getProperty(propID);
        }

        // An inherited tab uses its own value only where the property belongs to this ID;
        // otherwise it falls back to the base tab.
        ADProperty prop = super.getProperty(propID);
        if (prop.getParentID() == getID())
        {
            return prop;
        }
        
        return _inheritNode.getProperty(propID); 
    }
    
    /*
     * Return true if the tab contains the table with ID 1501
     */
    public boolean p3Tab()
    {
        return containsTable(1501);
    }
    
    /**
     * Init Class node of Tab
     * @param classNode - The class node that contains the tab node
     */
    public void initClassNode(AbstractClassObject classNode)
    {
        _classNode = classNode;
    }
    
    /**
     * Get table information list of the tab node
     * @return The information list of the tab node
     */
    public List<ADTableInfo> getTableInfoList()
    {
        return _tableInfoList;
    }
    
    /**
     * Get the order ID of the tab node
     * @return The order ID of the tab node
     */    
    public int getOrderID()
    {
        return _orderID;
    }
    
    /**
     * Get the tab type of the tab node
     * @return The type of the tab.  Following are the value:
     * 0 - class<p>
     * 1 - inherited<p>
     * 2 - overridden 
     */
    public short getTabType()
    {
        return _tabType;
    }
    
    /**
     * Get the class node of the tab node
     * @return The class node of the tab node
     */
    private AbstractClassObject getClassNode()
    {
        if (_classNode == null)
        {
            _classNode = (AbstractClassObject)getParentNode().getParentNode();
        }
        return _classNode;
    }
    
    /**
     * Get the ID of the class node that the tab node belong to
     * @return The class ID
     */
    public int getClassID()
    {
        return getClassNode().getID();
    }
    
    /**
     * Check if the tab node in its base form.
     * @return TRUE if the tab node is in its base form.
     */
    public boolean isClassTabType()
    {
        return (_tabType == 0);
    }
    
    /**
     * Check if the tab node is inherited from its base node.
     * @return TRUE if the tab node is in inherited form
     */
    public boolean isInheritTabType()
    {
        return (_tabType == 1);
    }
    
    /**
     * Check if the tab node is overridden.
     * @return TRUE if the tab node is overridden
     */
    public boolean isOverridenTabType()
    {
        return (_tabType == 2);
    }

    /**
     * Invalidates the tab node.
     * 
     * @return New Node or null if the node has been pruned (deleted) 
     * @throws AdminException If an Error occurs.
     */
    public synchronized ADNode invalidate() throws AdminException 
    {
        ADTabNode tabNode = (ADTabNode)super.invalidate();
        return tabNode;
    }
    
    //--------------------------------------------------------------------------------
    //    Name     : invalidateSelf
    //
    /**
	 * This method solely looks at whether a particular node is self-changed or 
	 * changed through inheritance.
	 * <BR>New Node Inside can be Null and will in that case self-flush (removing itself
	 * from the parents node list).
	 * 
	 * @return The newly cached node.
	 * @throws AdminException Unable to invalidate node, no longer exists.
     */
    protected synchronized ADNode invalidateSelf() throws AdminException 
    {
        if (isClassTabType())
    	{
            return super.invalidateSelf();
    	}
    	
    	int baseID = getInherit();
    	// IDs below 100 are treated as having no base, so the tab's own ID is used to look up the
    	// override.
    	if (baseID < 100)
    	{
    		baseID = m_ID;
    	}
    	
    	ADNode refreshedNode = ADDAO.getRefreshedOverrideNode(getParentNode().getID(), baseID);
    	// No refreshed node means the tab is gone: it is dropped from its parent and from the
    	// cache, and null is returned.
    	if (refreshedNode == null)
    	{
            getParentNode().removeNodeFromContainer(this);
            ADictionary.getInstance().removeNodeFromCache(this);
            return null;
    	}
    	
    	// The refresh found a stored override, so an inherited tab switches to overridden, the
    	// same way getActualNode does.
    	if (isInheritTabType())
    	{
            m_inherit = m_ID;
            m_ID = refreshedNode.getID();
            _tabType = 2;
    	}

    	m_strName = refreshedNode.getName();
        m_objVersion = refreshedNode.getObjVersion();
        setAPIName(refreshedNode.getAPIName());
        m_pNameList = refreshedNode.getNodeNameList();
        
    	ADictionary.getInstance().cacheNode(this);
    	    	    	
		return this;
    }
    
    //--------------------------------------------------------------------------------
    //    Name     : invalidateProperties
    //
    /**
	 * invalidateProperties - invalidate the properties of a node, checking for
	 * new values and updating those properties with new values
     */
    protected synchronized void invalidateProperties() throws AdminException 
    {
    	java.util.List propList = ADDAO.refreshProperties(m_ID);

	    if (propList != null) {
	        Iterator itr = propList.iterator();
	        
	        while (itr.hasNext()) {
	            
	            ADProperty property = (ADProperty) itr.next();
	            
	            // A refreshed name counts as an override; its value is reset to the resolved name.
	            if(property.getPropID() == 30) 
	            {	                
	            	_nameNotOverride = false;
                    property.refreshValue(getName());	                
	            }
	            replacePropertyInCache(property);
	        }
	    }
    }

    /**
     * Set the ordering of the tab node
     * @param orderID The ordering to be set
     */
    public void setOrderID(int orderID)
    {
        _orderID = orderID;
    }
    
    /**
     * Override the refreshName method
     */
    public void refreshName(String strName)
    {
    	// Without a client context on the thread, only m_strName changes and the per-language
    	// names are left as they are.
    	IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
    	
        int langID = 0;
        
        if (hContext != null)
        {
            langID = hContext.getLangID();
        	if (!_nameNotOverride)
        	{
                // The size is read before the null check in the loop condition, so a null list
                // throws here.
                int size = m_pNameList.size();	            
                int idx = 0;
    
                while ((m_pNameList != null) && (idx < size))
                {
                    IDName pName = m_pNameList.get(idx);
                    if ( langID == pName.getID())
                    {
                        pName.setValue(strName);
                        m_pNameList.set(idx, pName);
                        break;
                    }
                    ++idx;
                }
                
                // No entry for this language was found, so a new one is appended.
                if (idx >= size)
                {
                    m_pNameList.add(new IDName(langID, strName)); 
                }        		
        	}
            else
            {
                // While the name still follows the base tab, the list is rebuilt with fresh IDName
                // objects, so entries shared with the base tab are not changed.
                ArrayList<IDName> nameList = new ArrayList<IDName>();
                int size = 0;
                int ii = 0;
                
                try
                {
                    size = m_pNameList.size();	            
                    
                    for (ii = 0; ii < size; ii++)
                    {
                        IDName entry = m_pNameList.get(ii);
                        
                        if (entry.getID() == langID) // language id found
                        {
                            nameList.add(new IDName(entry.getID(), strName));
                        }
                        else
                        {
                            nameList.add(new IDName(entry.getID(), entry.getValue()));
                        }
                    }
                    
                    m_pNameList = nameList;
                    
                    // Zero passes through the loop means the list was empty, so the name is added
                    // as the only entry.
                    if ( ii == 0 ) 
                    {  // empty list
                       m_pNameList.add(new IDName(langID, strName)); 
                    }
                }
    	        catch (Exception e) 
    	        {
                   // We just won't set internationalized names
    	        }
            }
    	}
        
        m_strName = strName;
    }
    
    /**
     * Get full tab name follow the rule "ClassName.TabName"
     * 
     * @param langID - The ID of the language 
     * @return The full tab name in this format "ClassName.TabName"
     */
    public String getFullyQualifiedName(int langID)
    {
        // For example class "Parts" and tab "Title" give "Parts.Title".
        return getClassNode().getName() + "." + getName(langID);
    }
    
    /**
     * Check if the tab contains the specific table node
     * 
     * @param tableNodeID - The ID of the table to be checked
     * @return TRUE if the tab contains it
     */
    public boolean containsTable(int tableNodeID)
    {
        Iterator iter = _tableInfoList.iterator(); 

        while (iter.hasNext())
        {
            ADTableInfo tableInfo = (ADTableInfo)iter.next();
            if (tableInfo.getTableID() == tableNodeID) 
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Build tab node
     * 
     * @return The AdminTab built from this tab node
     * @throws MetaDataException - Failed to build tab node
     */
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Building an instance of AdminTab for Node: " + getName() + " , node type: " + getObjType());
        }

        AdminTab tab = new AdminTab(new AdminID(getID(), getClassID(), super.getObjVersion()), getOrderID(), getName(), getAPIName(), getObjType(), isVisible(), getTableIDs(), p3Tab());
        tab.setIsLicensed(isLicensed());
        
        String desc = getPropValue(38);
        tab.setDescription(desc);

        return tab;
    }
    
    /**
     * @see ADNode#getInternalName()
     */
    public String getInternalName()
    {
        return m_internalName;
    }
    
    /**
     * @see ADNode#setInternalName(String)
     */
    public void setInternalName(String name)
    {
        m_internalName = name;
    }
    
    private short _tabType = 0;
    
    /**
     * The class node that the tab node belongs to
     */
    private AbstractClassObject _classNode;
    
    /**
     * the children of the Tab Node
     */
    private List<ADTableInfo> _tableInfoList;
    
    /**
     * reference to the node we inherit from
     */
    private ADNode _inheritNode;
    
    /**
     * order ID of this tab node
     */
    private int _orderID;
    
    /**
     * Indicate if tab is licensed or not
     */
    private boolean m_isLicensed = true;
    
    private String m_internalName;
    
    /**
     * Indicate if name is overridden
     */
    private boolean _nameNotOverride = true;
    
    /**
     * Indicate if visibilityNotoverridden
     */
    private boolean _visibilityNotOverride = true;
    
}
