/*
 * Holds one row of a design structure table, backed by a VODesignStructureRow created in
 * initVORow. Parent and child identifiers, version numbers, find number and quantity are read and
 * written through that value row. The linked, checked-out and attachment states are read from bits
 * 3, 1 and 4 of the row flags. copyCat copies the base row and the protected fields, then points
 * the copy at its own value row.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.value.VODesignStructureRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

/*******************************************************************************
*
*                       DesignStructureRow
* 
*  This class stores data for one design structure row. It provides 
*  functionality for storing and retrieving data elements of the row.
*  Here are its major states:
* 
*  1. The basic row data.
*  2. The object ID and version for the parent.
*  3. The version for the child.
*  4. The version numbers for the parent and the child.
*  5. The Find Number and Quantity.
*
*******************************************************************************/

public class DesignStructureRow extends BaseRow
{
	/**
	 * copyCat copies these protected fields, but the accessors below read and write through
	 * m_voDesignStructureRow instead.
	 */
	protected int m_parentObjID;
	protected int m_parentObjSubClass; // Parent object sub class
    protected int m_parentVerID;
    protected int m_childVerID;
    protected int m_parentVerNum;			// Parent version number
    protected int m_childVerNum;
    /**
     * NaN marks a find number or quantity that has not been set; NaN never equals itself, so test
     * it with Double.isNaN.
     */
    protected double m_find_num = Double.NaN;
    protected double m_quantity = Double.NaN;
    /**
     * Assigned only in initVORow and copyCat; every accessor below dereferences it, so they can
     * run only after one of those two has set it.
     */
    private VODesignStructureRow m_voDesignStructureRow;

    public DesignStructureRow()
    {
        super();
    }
    
    public DesignStructureRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        super(cellCtr, rowID, objID, objClass, flags);
    }
    
    public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
    	// Keeps a typed reference to the value row it returns; the accessors read and write
    	// through this reference.
    	m_voDesignStructureRow = new VODesignStructureRow(cellCtr, rowID,  objID, objClass, flags);
        return m_voDesignStructureRow;
    }

    protected BaseRow initRow()
    {
        // Gives an empty instance of this subclass, so rows made through initRow are
        // DesignStructureRow objects.
        return new DesignStructureRow();
    }

    public BaseRow copyCat(int nVisible)
    {
    	// The cast holds only if the base copy was built as a DesignStructureRow; the copy's typed
    	// reference is then taken from the copy's own value row.
    	DesignStructureRow row = (DesignStructureRow)super.copyCat(nVisible);
        row.m_voDesignStructureRow = (VODesignStructureRow)row.getVORow();
        row.m_parentObjID = this.m_parentObjID;
        row.m_parentObjSubClass = this.m_parentObjSubClass;
        row.m_parentVerID = this.m_parentVerID;
        row.m_childVerID = this.m_childVerID;
        row.m_parentVerNum = this.m_parentVerNum;
        row.m_childVerNum = this.m_childVerNum;
        row.m_find_num = this.m_find_num;
        row.m_quantity = this.m_quantity;
        return row;
    }

    public BaseRow copyCatForSaveAs(int nVisible) 
    {
    	// Save-as copies are identical to ordinary copies for this row type.
    	return copyCat(nVisible);
    }

    // Row state read from the object flags
    
    public boolean isLinked()
    {
    	// Bit 3 is the bit DesignServiceWhere sets for the linked state.
    	return (this.getFlags().get(3));
    }
    public boolean isCheckedOut()
    {
    	// Bit 1 is the bit DesignServiceWhere sets for the checked-out state.
    	return (this.getFlags().get(1));
    }
    public boolean hasAttachment()
    {
    	// Bit 4 is the bit DesignServiceWhere sets for the attachment state.
    	return (this.getFlags().get(4));
    }
    
    public void setParentObjId(int parentObjID) {
    	// Writes to the value row, not to the m_parentObjID field.
    	m_voDesignStructureRow.setParentObjId(parentObjID);
    }
    public int getParentObjId() {
    	return m_voDesignStructureRow.getParentObjId();
    }
    
    public void setChildVerID(int childVerID) {
    	m_voDesignStructureRow.setChildVerID(childVerID);
    }
    public int getChildVerID() {
    	return m_voDesignStructureRow.getChildVerID();
    }

    public void setParentVerId(int parentVerID) {
    	m_voDesignStructureRow.setParentVerId(parentVerID);
    }
    public int getParentVerId() {
    	return m_voDesignStructureRow.getParentVerId();
    }

    public void setParentObjSubClass(int parentObjSubClass) {
    	m_voDesignStructureRow.setParentObjSubClass(parentObjSubClass);
    }
    public int getParentObjSubClass() {
    	return m_voDesignStructureRow.getParentObjSubClass();
    }

    public void setChildVerNum(int childVerNum) {
    	m_voDesignStructureRow.setChildVerNum(childVerNum);
    }
    public int getChildVerNum() {
    	return m_voDesignStructureRow.getChildVerNum();
    }

    public void setParentVerNum(int parentVerNum) {
    	m_voDesignStructureRow.setParentVerNum(parentVerNum);
    }
    public int getParentVerNum() {
    	return m_voDesignStructureRow.getParentVerNum();
    }

    public void setFindNum(double findNum) {
    	m_voDesignStructureRow.setFindNum(findNum);
    }
    public double getFindNum() {
    	return m_voDesignStructureRow.getFindNum();
    }

    public void setQuantity(double Quantity) {
    	m_voDesignStructureRow.setQuantity(Quantity);
    }
    public double getQuantity() {
    	return m_voDesignStructureRow.getQuantity();
    }

}
