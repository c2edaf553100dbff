package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IEscalationRow;
import com.jalvono.util.CMObjectFlags;

/**
 * Escalation table row that carries a criteria ID, which is used to sort the table.
 */
public class VOEscalationRow extends VORow implements IEscalationRow {
	public VOEscalationRow () 
	{
		
	}
	
	public VOEscalationRow ( 	int cellCtr,
								int rowID, 
								int objID, 
								int objClass, 
								CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}
	
	/**
	 * Gives copyCat a new instance of this subclass, so the cast in copyCat succeeds.
	 */
	protected VORow initRow()
	{
		return new VOEscalationRow();
	}
	
	public VORow copyCat( int nVisible ) {
		VOEscalationRow toCopy = (VOEscalationRow)super.copyCat(nVisible);
		// The base copy knows nothing about this field, so it is copied here by hand.
		toCopy.m_criteriaID = m_criteriaID;
		return toCopy;
	}
	
	public int getCriteriaID()  
	{
		return m_criteriaID;
	}

	public void setCriteriaID( int criteriaID ) 
	{
		m_criteriaID = criteriaID;
	}
	
	 /* This member variable is used to store the criteria ID of the
	 * Escalation component.  This field is then used as a key to
	 * sort the escalation component table.
	 */
	private int	m_criteriaID = 0;

}
