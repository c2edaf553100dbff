/*
 * Records the composition, parent id, parent class and parent change used for a substance load and
 * tells callers whether a new set of values calls for a reload.
 */
package com.jalvono.pc.cmserver.base;

public class LoadSubstanceParam
{
	private int m_composition_id;
	private int m_subs_parent_id;
	private int m_subs_parent_class;
	private int m_subs_parent_change = 0;
	
	public LoadSubstanceParam(int compId, int parentId, int parentClass, int parentChange) 
	{
		m_composition_id = compId;
		m_subs_parent_id = parentId;
		m_subs_parent_class = parentClass;
		m_subs_parent_change = parentChange;
	}
	
	/**
	 * Any difference in composition, parent id or parent class counts as changed; with those
	 * equal, parent change matters only for class 10000. Example: stored change 5, given 6, class
	 * 10000 returns true; class 20 returns false.
	 */
	public boolean isLoadingParamChanged(int compId, int parentId, int parentClass, int parentChange)
	{
		if ((compId == m_composition_id)  
				&& parentId == m_subs_parent_id && parentClass == m_subs_parent_class) 
		{
			//The parent change is only compared for parent class 10000.
			if((parentClass == 10000) && parentChange != m_subs_parent_change)
				return true;
			else
				return false;			
		}
		else {
			return true;
		}
	}
	
	public int getCompositionId()	{
		return m_composition_id;
	}
	public int getParentId()	{
		return m_subs_parent_id;
	}
	public int getParentClass()	{
		return m_subs_parent_class;
	}
	public int getParentChange()	{
		return m_subs_parent_change;
	}
}
