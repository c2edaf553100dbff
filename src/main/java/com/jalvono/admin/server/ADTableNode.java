package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeGroup;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.cache.AdminCacheMgr;

import java.util.Arrays;

/**
 * Table node that groups the attributes of a class.
 */
public class ADTableNode extends ADNode implements LicenseEnabled
{
	private int	_tableVersion = -1;
	private ADAtt[] _visibleAttArray = null;
    
    /**
     * is the column in this table enabled.
     */
    private boolean m_isLicensed = true;
    
    /**
     * Class node that the table node belongs to
     */
    private AbstractClassObject m_classNode;
    
    private String m_internalName;
    
    /**
     * Construct an instance of ADTableNode
     * 
     * Note : We are deviating from the way other Node objects are created. We are using the copy constructor to instantiate
     * any derived node.
     * 
     * @see ADNode#ADNode(ADNode, ADNode)
     *
     * @param parentNode The parent node of the node.
     * @param node - Base table node to be extended	 
     * @exception AdminException Thrown if there is an error.
     */
    public ADTableNode(ADNode parentNode, ADNode node) throws AdminException
    {
      super(parentNode, node);
    }
	
    public static ADTableNode getTableNode(int classID, int tableID) throws AdminException
    {
      return (ADTableNode) ADictionary.getInstance().getNodeByObjID(classID, tableID);
    }
    
    public int getClassVersion()
    {
      return getClassNode().getClassVersion();
    }
    
    //--------------------------------------------------------------------------------
    //  Name     : getVisibleChildNodes
    //
    //--------------------------------------------------------------------------------
    public synchronized Object[] getVisibleChildNodes()
    {
      // The sorted visible array is cached per class version; for class object type 16 it is
      // rebuilt on every call.
      if (_tableVersion != getClassVersion() || getClassNode().getObjType() == 16)
      {
        _tableVersion = getClassVersion();
    	// Rebuilding reads m_classNode directly, so setClassNode must run first.
    	_visibleAttArray = m_childNodeList.getVisibleAtts(m_classNode);
    	  
    	// Sorting happens only when the array is rebuilt; callers share the cached array and
    	// should not change it.
    	Arrays.sort(_visibleAttArray, new AttributeComparator());
      }
    	
      return _visibleAttArray;
    }    
    
	/**
	 * @see ADNode#isLicensed()
	 */
	public boolean isLicensed() {
        return this.m_isLicensed;
    }	
	//--------------------------------------------------------------------------------
    //	Name     : setIsLicensed
    //--------------------------------------------------------------------------------
    public void setIsLicensed(boolean isLicensed) throws AdminException
    {
    	m_isLicensed = isLicensed;
    }
    
    /**
     * Method to make attributes agree with table licensing
     */
    public void pushDownLicense() 
    {
      Object[] atts = this.getChildNodes();
      if ( atts != null ) {
        for ( int ii = 0; ii < atts.length; ii++) {
          ADAtt att = (ADAtt) atts[ii];
          // Each child attribute takes this table's license flag, whether true or false.
          att.setIsLicensed(m_isLicensed);
        }
      }
    }
    
    public int getBaseID()
    {
        int baseID = this.getInherit();
        // An inherit value of 0 means the table is its own base.
        if (baseID == 0)
        {
            baseID = this.getID();
        }        
        return baseID;
    }
    
    /**
     * Set class node of the Table node
     * 
     * @param classNode
     */
    public void setClassNode(AbstractClassObject classNode)
    {
        m_classNode = classNode;
    }
    
    /**
     * Get class Node of the Table node
     * 
     * @return The class node
     */
    public AbstractClassObject getClassNode()
    {
        return m_classNode;
    }
    
    /**
     * Get the server visible child nodes
     */
    public Object[] getServerVisibleChildNodes()
    {
    	boolean siteLicensed=true;
        // Table 11937 only returns the server visible nodes when it is licensed
        if(getBaseID()==11937){
           siteLicensed = this.isLicensed();
        }
        if (m_childNodeList != null){
        	if(siteLicensed){
        		return m_childNodeList.getServerVisibleNodes(m_classNode);          
        	}else{
        		return m_childNodeList.getVisibleNodes(m_classNode);
        	}
        	
        }
        else{
        	return new ADNode[0];
        }        
    }

    public Object[] getAdminVisibleChildNodes()
    {
    	if (m_childNodeList != null){
    		return m_childNodeList.getAdminVisibleNodes(m_classNode);                
    	}
    	else{
    		return new ADNode[0];
    	}
    }

    public void initTableNode() throws AdminException
    {
    	// Every attribute of the base table is wrapped in a new ADAtt under this table; calling
    	// this twice would add them twice.
    	ADNode inheritNode = AdminCacheMgr.getNode(getInherit());
    	Object[] attList = inheritNode.getChildNodes();
    	
    	int attSize = attList.length;
    	for (int jj = 0; jj < attSize; jj++)
    	{
    		ADAtt attNode = (ADAtt)attList[jj];
    		addToNodeContainer(new ADAtt(this, attNode));
    	}
    }
    
    /**
     * This method will return the ID of the view lock
     * Attribute in this table
     * @return an integer corresponding to the ID of the view lock attribute
     */
    public int getViewLockAtt()
    {
    	return m_viewLockAtt;
    }
    
    /**
     * This method will set the ID of the view lock
     * Attribute in this table
     */
    public void setViewLockAtt(int attID)
    {
    	m_viewLockAtt = attID;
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
    
    private int m_viewLockAtt = 0;

	public void invalidateAttributeOrder(int classID) throws com.jalvono.admin.client.value.AdminException {
			ADDAO.refreshAttributeOrder(classID, getBaseID());
	}
	
	public AbstractNode buildBaseNode() throws MetaDataException {		
	    AttributeGroup attGroup = new AttributeGroup(getAdminID(), getName(), getAPIName(), getObjType());
	    attGroup.setIsEditable(isEditable());
	    return attGroup;
	}
	/**
    * Check if this table is a direct load table
    *
    * @return TRUE if property 947 is set, FALSE otherwise or on error
    */
   public boolean isDirectLoadTable() {
       try{
           return getPropBooleanValue(947);
       }catch (AdminException ex){
           return false;
       }

   }

   /**
    * Method to see if a table is visible to SDK
    * @return TRUE if property 948 is set, FALSE otherwise or on error
    */
   public boolean isSDKSupported(){
   	try{
           return getPropBooleanValue(948);
       }catch(AdminException ex){
       	return false;
       }
   }

}
