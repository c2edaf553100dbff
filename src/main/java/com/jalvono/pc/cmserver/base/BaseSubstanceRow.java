/*
 * Holds the identifiers a substance row needs beyond BaseRow: its object, parent, site,
 * composition, supplier, spec, child level and, for material rows, the material's ID, class and
 * name. copyCat duplicates a row and carries each of these fields to the new one, while
 * setChildLevel keeps the local level and the inherited one in step.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;

public class BaseSubstanceRow extends BaseRow
{
	private int m_objectChangeID = 0;

	private int m_objClass = 0;

	private int m_objID = 0;

	private int m_parentID = 0;

	private int m_parentClass = 0;

	private int m_parentChange = 0;

	/**
	 * Composition, supplier and spec IDs start at -1, unlike the other IDs, which start at 0.
	 */
	private int m_compositionID = -1;

	private int m_supplierID = -1;

	private int m_specID = -1;

	private int m_siteID = 0;
	
	private String m_substanceName;

	/**
	 * No initializer, so the substance ID is 0 until setSubstanceID is called, while the name
	 * above stays null.
	 */
	private int m_substanceId;
	
	private boolean isMatRow = false;
	
	private int m_childID =0;
	
	private int m_childLevel =0;
	
	private boolean m_isActive=false;
	
	private boolean m_isValidated = false;
	

	//Substance Materials 
	
	private int m_subsClass = 0;

	private int m_matID = 0;

	private int m_matClass = 0;

    /**
     * Null until setMaterialName is called; copyCat passes the reference on unchanged.
     */
    private String m_materialName = null;


	public BaseSubstanceRow()
	{
		super();
	}

	/**
	 * @param columns
	 * @param rowID
	 * @param objID
	 * @param objClass
	 * @param flags
	 */
	public BaseSubstanceRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(columns, rowID, objID, objClass, flags);
	}

	/**
	 * Creates a new BaseSubstanceRow object.
	 * 
	 * @return A newly created SubstanceRow instance.
	 */
	public BaseRow initRow()
	{
		return new BaseSubstanceRow();
	}

	/**
	 * Lets super.copyCat copy the base data, then copies each field of this class onto the result;
	 * a field added to this class needs its own line here, or copies keep its default. The cast
	 * throws ClassCastException unless the base copy is a BaseSubstanceRow.
	 */
	public BaseRow copyCat(int nVisible)
	{
		BaseSubstanceRow newRow = (BaseSubstanceRow) super.copyCat(nVisible);
		newRow.setObjectChangeID(getObjectChangeID());
		newRow.setSiteID(getSiteID());
		// getObjectClass and getObjectID return this class's m_objClass and m_objID, which only
		// setRelatedObjectClass and setObjectID assign, so these two lines copy exactly those
		// fields.
		newRow.setRelatedObjectClass(getObjectClass());
		newRow.setObjectID(getObjectID());
		newRow.setParentChange(getParentChange());
		newRow.setParentID(getParentID());
		newRow.setParentClass(getParentClass());
		// m_specID and isMatRow are copied as well.
		newRow.setSpecID(getSpecID());
		newRow.setIsMat(isMatRow());
		newRow.setCompositionID(m_compositionID);
		newRow.setSupplierID(m_supplierID);
		newRow.setChildID(getChildID());
		newRow.setChildLevel(getChildLevel());
		// setChildLevel above already calls setLevel on the copy; this line also sets the level on
		// the copy's VO row.
		newRow.getVORow().setLevel(getChildLevel());
		newRow.setSubstanceName(getSubstanceName());
		newRow.setIsValidated(getIsValidated());
		newRow.setSubstanceID(this.getSubstanceID());
		newRow.setSubstanceClass(getSubstanceClass());
		newRow.setMaterialID(getMaterialID());
		newRow.setMaterialClass(getMaterialClass());
		newRow.setMaterialName(getMaterialName());
		newRow.setActiveFlag(isActive());		
		return newRow;
	}
	
	public void setActiveFlag(boolean value)
	{
		m_isActive=value;
	}
						
	public boolean isActive()
	{
		return m_isActive;
	}

	public void setObjectChangeID(int chgID)
	{
		m_objectChangeID = chgID;
	}

	public int getObjectChangeID()
	{
		return m_objectChangeID;
	}

	public void setObjectID(int objID)
	{
		m_objID = objID;
	}

	public int getObjectID()
	{
		return m_objID;
	}

	public void setRelatedObjectClass(int objClass)
	{
		m_objClass = objClass;
	}

	public int getObjectClass()
	{
		return m_objClass;
	}

	public void setSiteID(int siteID)
	{
		m_siteID = siteID;
	}

	public int getSiteID()
	{
		return m_siteID;
	}

	public void setParentID(int pID)
	{
		m_parentID = pID;
	}

	public int getParentID()
	{
		return m_parentID;
	}

	public void setParentClass(int pClass)
	{
		m_parentClass = pClass;
	}

	public int getParentClass()
	{
		return m_parentClass;
	}

	public void setParentChange(int pChange)
	{
		m_parentChange = pChange;
	}

	public int getParentChange()
	{
		return m_parentChange;
	}

	public void setCompositionID(int cID)
	{
		m_compositionID = cID;
	}

	public int getCompositionID()
	{
		return m_compositionID;
	}

	/**
	 * Stores the supplier ID as given; copyCat reads m_supplierID directly rather than through
	 * getSupplierID, with the same result.
	 */
	public void setSupplierID(int suppierID)
	{
		m_supplierID = suppierID;
	}

	public int getSupplierID()
	{
		return m_supplierID;
	}
	
	public void setSubstanceName(String name)
	{
		m_substanceName = name;
	}

	public String getSubstanceName()
	{
		return m_substanceName;
	}
    public void setSpecID(int spec)
	{
		m_specID = spec;
	}

	public int getSpecID()
	{
		return m_specID;
	}

	public void setIsMat(boolean isMat){
		this.isMatRow =isMat;
	}

	public boolean isMatRow(){
		return isMatRow;
	}
	
	public void setSubstanceID(int id){
		this.m_substanceId =id;
	}
	
	public int getSubstanceID(){
		
		return m_substanceId;
	}
	
	
	
	//Substance Materials getter setter's
	
	/**
	 * Method setSubstanceClass.
	 * @param subsClass
	 */
	public void setSubstanceClass(int subsClass)
	{
		m_subsClass = subsClass;
	}

	/**
	 * Method getSubstanceClass.
	 * @return int
	 */
	public int getSubstanceClass()
	{
		return m_subsClass;
	}

	/**
	 * Method setMaterialID.
	 * @param matID
	 */
	public void setMaterialID(int matID)
	{
		m_matID = matID;
	}

	/**
	 * Method getMaterialID
	 * @return int
	 */
	public int getMaterialID()
	{
		return m_matID;
	}

	/**
	 * Method setMaterialClass.
	 * @param matClass
	 */
	public void setMaterialClass(int matClass)
	{
		m_matClass = matClass;
	}

	/**
	 * Method getMaterialClass
	 * @return int
	 */
	public int getMaterialClass()
	{
		return m_matClass;
	}

    
    public void setMaterialName(String matName)
    {
        m_materialName = matName;
    }
    public String getMaterialName()
    {
        return m_materialName;
    }
	
	public void setIsValidated(boolean value)
	{
		m_isValidated = value;
	}
	
	
	/**
	 * Returns whether this row is marked as validated.
	 * @return the validated flag
	 */
	public boolean getIsValidated()
    {
        return m_isValidated;
    }
	
	public void setChildID(int childID)
	{
		m_childID = childID;
	}
	
	public int getChildID()
	{
		return m_childID;
	}
	
	/**
	 * Writes the level both to m_childLevel and through the inherited setLevel, so getChildLevel
	 * and the row's level agree; calling setLevel alone leaves m_childLevel unchanged.
	 */
	public void setChildLevel(int level)
	{
		m_childLevel = level;
		setLevel(level);
	}
	
	public int getChildLevel()
	{
		return m_childLevel;
	}
	
    
}
