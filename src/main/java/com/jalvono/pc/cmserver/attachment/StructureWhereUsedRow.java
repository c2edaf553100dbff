/*
 * Row for a structure where-used table that stores its version data in a VOStructureWhereUsedRow
 * value object. It keeps a typed reference to the object that initVORow creates. The version
 * getters and setters read and write that object, and the flag checks read bits of the row's
 * flags. Copies rebind the reference to their own value object.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOStructureWhereUsedRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class StructureWhereUsedRow extends BaseRow {
	
	/**
	 * Same object that initVORow returns, so the version accessors below work only after initVORow
	 * has run for this row.
	 */
	private VOStructureWhereUsedRow  m_voStructureWhereUsedRow;
	protected int m_VersionNum ;
    protected int m_ParentVersionNum;
    protected boolean isMaxVersionNum = false;
	
	public StructureWhereUsedRow(){
		super();
	}
	
	 public StructureWhereUsedRow(int cellCtr, int numVisibleCells, int readCnt, int numCols, CMObjectFlags flags ) {
		 super(cellCtr, numVisibleCells ,readCnt, numCols, flags);
	 }
	 
	    @Override
	    public VORow initVORow( int cellCtr, int numVisibleCells , int readCnt, int numCols,
	                             CMObjectFlags flags )
	    {
	    	m_voStructureWhereUsedRow  = new VOStructureWhereUsedRow(cellCtr, numVisibleCells, readCnt, numCols, flags  );
	        return  m_voStructureWhereUsedRow;
	    }
	    
	    @Override
	    protected BaseRow initRow()
	    {
	        return new StructureWhereUsedRow();
	    }
	    
	    /**
	     * Override BaseRow method. We copy cat our potential dependencies
	     * as well.
	     **/
	    @Override
	    public BaseRow copyCat( int nVisible )
	    {
	    	StructureWhereUsedRow r = (StructureWhereUsedRow) super.copyCat( nVisible);
	    	// Rebinds the copy's typed reference to the copy's own value object, so version calls
	    	// on the copy act on its data and not on this row's.
	    	r.m_voStructureWhereUsedRow  = (VOStructureWhereUsedRow) r.getVORow();
	    	r.m_VersionNum  = this.m_VersionNum ; 
	        return r;
	    }
	    
	    /**
	     * Override BaseRow method. We copy cat our potential dependencies
	     * as well.
	     **/
	    @Override
	    public BaseRow copyCatForSaveAs(int nVisible)
	    {
	    	// Save-as copies are made the same way as ordinary copies.
	    	return copyCat(nVisible);
	    }
	    
	    // flag 3: linked child
	    public boolean isLinked(){	
	    	return getFlags().get(3);
	    }
	    
	    // flag 1: checked out
	    public boolean isCheckedOut(){	
	    	return getFlags().get(1);
	    }
	    
	    // flag 2: has attachment
	    public boolean hasAttachment(){	
	    	return getFlags().get(2);
	    }
	    
	    public void setVersionNum( int v ) {
	    	m_voStructureWhereUsedRow.setVersionNum(v);
	    }
	    
	    /**
	     * Reads from the value object, not from the m_VersionNum field.
	     */
	    public int geVersionNum() {
	        return m_voStructureWhereUsedRow.getVersionNum();
	    }
	    
	    public void setMaxVersionNum( boolean v ) {
	    	m_voStructureWhereUsedRow.setMaxVersionNum(v);
	    }
	    
	    /**
	     * Reads from the value object, not from the isMaxVersionNum field.
	     */
	    public boolean geMaxVersionNum() {
	        return m_voStructureWhereUsedRow.getMaxVersionNum();
	    }
	    
	    
	    public void setParentVersionNum( int v ) {
	    	m_voStructureWhereUsedRow.setParentVersionNum(v);
		}
	    
	    public int getParentVersionNum() {
	        return m_voStructureWhereUsedRow.getParentVersionNum();
	    }

}
