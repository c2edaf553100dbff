package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectFlags;

/**
 * This class represents a single row of data and the collection of 
 * cells that belong to it, along with the version numbers of the
 * object being displayed.
 */
public class VOStructureWhereUsedRow extends VORow
{
	
	protected int m_versionNum;
	protected int m_ParentVersionNum;
	
	/**
	 * Starts false; set it only for versions of items and changes.
	 */
	protected boolean isMaxVersionNum = false;

	public VOStructureWhereUsedRow(){
	}
	
	/**
	 * @param cellCount
	 * @param rowID
	 * @param objID
	 * @param objClass
	 * @param flags
	 */
	public VOStructureWhereUsedRow(int cellCount, 
			                       int rowID,
			                       int objID,
			                       int objClass,
			                       CMObjectFlags flags) 
	{
		super(cellCount, rowID, objID, objClass, flags);
	}
	
	/**
	 * Lets the base class create a row of this subclass, which is what allows copyCat to cast the
	 * result of super.copyCat.
	 */
	protected VORow initRow()
	{
		return new VOStructureWhereUsedRow();
	}
	

	
	/**
	 * Copies the row, including the version number and max version flag.
	 * 
	 * @param nVisible
	 * @return the copied row
	 */
	public VORow copyCat(int nVisible)
	{
		// The cast only succeeds while initRow returns a VOStructureWhereUsedRow.
		VOStructureWhereUsedRow row = (VOStructureWhereUsedRow) super.copyCat(nVisible);
		row.m_versionNum = m_versionNum;
		// m_ParentVersionNum is not copied, so the copy keeps the default parent version of 0.
		row.isMaxVersionNum = isMaxVersionNum;
		return row;
	}
	
	/**
	 * Returns the version number being displayed by this Row object
	 * 
	 * @return m_versionNum
	 */
	public int getVersionNum() 
	{
		return m_versionNum;
	}
	
	/**
	 * Sets the version number being displayed by this Row object.
	 * 
	 */
	public void setVersionNum(int versionNum) 
	{
		 m_versionNum = versionNum;
	}
	

	/**
	 * Returns the boolean value. 
	 * only for versions of items and changes
	 * 
	 * @return isMaxVersionNum
	 */
	public boolean getMaxVersionNum() 
	{
		return isMaxVersionNum;
	}
	

	/**
	 * Sets the boolean value. 
	 * only for versions of items and changes
	 * 
	 *@param isMaxVersionNum
	 */
	public void setMaxVersionNum(boolean isMaxVersionNum) 
	{
		this.isMaxVersionNum = isMaxVersionNum;
	}
		
	public void setParentVersionNum(int parentVersionNum)
	{
		m_ParentVersionNum = parentVersionNum;
	}

	public int getParentVersionNum()
	{
		return m_ParentVersionNum;
	}
}
