package com.jalvono.pc.cmserver.folder;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/**
 * class overrides the base row to provide more collection
 * specific information. An example is if this is a reference
 */
public class FolderCollectionRow extends BaseRow
{
    /**
     * Collection row that adds per-row flags to BaseRow. The flags are carried over by copyCat and
     * are not stored as cell values.
     */
    private boolean m_isReference;
    
    /**
     * the is private, is public column (multi-valued)
     */
    private int m_isPublic;

    private int m_queryType;
    
    private int m_owner_homeOrg; 
    
    private int m_owner;
    
    private int m_supplier_status;
    
    private boolean m_isRootProgram;
    
    private boolean m_isReleasedChange;
    
    private int m_statusId;
    
    private int m_overallStatusId;
    
    private int m_statusType;
    
    private int m_projectState;

    
    //////////////////////////////////////////////////////////////////////
    // public and package access methods
    //////////////////////////////////////////////////////////////////////
    public FolderCollectionRow()
    {
        // do nothing
    }

    public FolderCollectionRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    /**
     * create a new instance of this object
     * 
     * @return BaseRow the new instance
     */
    protected BaseRow initRow()
    {
        // Factory hook, so the base copy logic produces this subclass. The cast in copyCat depends
        // on it.
        return new FolderCollectionRow();
    }    
    
    
    /**
     * get the is public multi-valued column value
     * 
     * @return int the is private, is public value
     */
    public int getIsPublic()
    {
        return m_isPublic;
    }

    /**
     * set is private, is public column (multi-valued)
     * 
     * @param  type is private, is public column (multi-valued)
     */
    public void setIsPublic(int type)
    {
        m_isPublic = type;
    }
    /**
     * is row  pointing to a reference
     * 
     * @return boolean is this object a reference
     */
    public boolean isReference()
    {
        return m_isReference;
    }

    /**
     * set if the object in a row is a reference
     * 
     * @param isReference set if the object in a row is a reference
     */    
    public void setReference(boolean isReference)
    {
        m_isReference = isReference;
    }
    
    
    public boolean isRootProgram()
    {
        return m_isRootProgram;
    }
    
    /**
     * Returns the released-change flag. copyCat carries this flag over to copies.
     */
    public boolean isRelasedChange()
    {
        return m_isReleasedChange;
    }
    
    public void setRootProgram(boolean isRootProgram)
    {
        m_isRootProgram = isRootProgram;
    }
    
    public void setReleasedChange(boolean isReleasedChange)
    {
        m_isReleasedChange = isReleasedChange;
    }
    
    public void setOwnerHomeOrg(int homeOrg)
    {
        m_owner_homeOrg = homeOrg;
    }
    
    public void setCreateUserID(int owner)
    {
        m_owner = owner;
    }
    
    public void setSupplierStatus(int status)
    {
        m_supplier_status = status;
    }
    
    /**
     * The home org is carried over by copyCat, so a copy returns the original value here.
     */
    public int getOwnerHomeOrg()
    {
        return m_owner_homeOrg;
    }
    
    public int getCreateUserID()
    {
        return m_owner;
    }
    
    /**
     * get the query type info
     * 
     * @return int 
     */
    public int getQueryType()
    {
        return m_queryType;
    }
    
    public int getSupplierStatus()
    {
        return m_supplier_status;
    }
    
    /**
     * set the query type 
     * 
     * @param  type the type info
     */
    public void setQueryType(int type)
    {
        m_queryType = type;
    }
    
    public int getStatusId()
    {
      return m_statusId;
    }
    
    public void setStatusId(int statusId)
    {
      m_statusId = statusId;
    }
    
    public int getoverallStatusId()
    {
      return m_overallStatusId;
    }
    
    public void setoverallStatusId(int overallStatusId)
    {
    	m_overallStatusId = overallStatusId;
    }
    
    public int getProjectState()
    {
      return m_projectState;
    }
    
    public void setProjectState(int projectState)
    {
    	m_projectState = projectState;
    }
    
    public int getStatusType()
    {
      return m_statusType;
    }
    
    public void setStatusType(int statusType)
    {
      m_statusType = statusType;
    }

    /**
     * copy into a new object from the example one
     * @param nVisible number of visible columns
     * @return new instance of the original object
     */
    public BaseRow copyCat(int nVisible)
    {
        // The base copy creates the instance through initRow, which makes this cast succeed. Only
        // the fields set below are carried over.
        FolderCollectionRow copyOne = (FolderCollectionRow)super.copyCat(nVisible);
        copyOne.setIsPublic(m_isPublic);
        copyOne.setReference(m_isReference);
        copyOne.setQueryType(m_queryType);
        copyOne.setSupplierStatus(m_supplier_status);
        copyOne.setRootProgram(m_isRootProgram);
        copyOne.setReleasedChange(m_isReleasedChange);
        copyOne.setOwnerHomeOrg(m_owner_homeOrg);
        copyOne.setCreateUserID(m_owner);
        copyOne.setStatusId(m_statusId);
        copyOne.setoverallStatusId(m_overallStatusId);
        copyOne.setStatusType(m_statusType);
        copyOne.setProjectState(m_projectState);

        return copyOne;
    }
}
