/*
 * Carries the settings for loading a substance table page. ItemLoadTableParam holds paging,
 * options, optional sort and scan settings, and the change and site keys, while this class adds a
 * composition ID plus the parent's ID, class and change. The constructors differ only in which
 * base constructor they call and whether parent fields are given, and setters let all four added
 * values change later.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

public class SubstanceLoadTableParam extends ItemLoadTableParam
{
	private int m_compositionID;
	private int m_subs_parentID;
	private int m_subs_parentClass;
	private int m_subs_parentChange;
  
	public SubstanceLoadTableParam()
  {
	}

	/**
	 * The rowId argument is stored as the composition ID, and the parent ID, class and change stay
	 * 0.
	 */
	public SubstanceLoadTableParam(int start, int range, int options, CMObjectKey changeKey, CMObjectKey siteKey, int rowId)
  {
		super(start, range, options, changeKey, siteKey);
		m_compositionID = rowId;
	}

	public SubstanceLoadTableParam(int start, int range, int options, CMObjectKey changeKey, CMObjectKey siteKey, int compositionId, int parentId, int parentClass, int parentChange)
  {
  		super(start, range, options, changeKey, siteKey);
  		m_compositionID 	= compositionId;
  		m_subs_parentID		= parentId;
  		m_subs_parentClass	= parentClass;
  		m_subs_parentChange	= parentChange;
  	}

	/**
	 * Passes the sort attributes and order to the base class; the next constructor also passes a
	 * scan range.
	 */
	public SubstanceLoadTableParam(int start, int range, int options, int[] sortAtts, int sortOrder, CMObjectKey changeKey, CMObjectKey siteKey, int compositionId, int parentId, int parentClass, int parentChange)
  {
		super(start, range, options, sortAtts, sortOrder, changeKey, siteKey);
    
		m_compositionID 	= compositionId;
		m_subs_parentID		= parentId;
		m_subs_parentClass	= parentClass;
		m_subs_parentChange	= parentChange;
  }

	public SubstanceLoadTableParam(int start, int range, int scanRange, int options, int[] sortAtts, int sortOrder, CMObjectKey changeKey, CMObjectKey siteKey, int compositionId, int parentId, int parentClass, int parentChange)
  {
		super(start, range, scanRange, options, sortAtts, sortOrder, changeKey, siteKey);
		
		m_compositionID 	= compositionId;
		m_subs_parentID		= parentId;
		m_subs_parentClass	= parentClass;
		m_subs_parentChange	= parentChange;
  }

	public void setCompositionID(int cID)
  {
		m_compositionID = cID;
	}

	public int getCompositionID()
  {
		return m_compositionID;
	}
  
	public void setSubsParentID(int pID)
  {
		m_subs_parentID = pID;
	}

	public int getSubsParentID()
  {
		return m_subs_parentID;
	}
  
	public void setSubsParentClass(int pClass)
  {
		m_subs_parentClass = pClass;
	}

	public int getSubsParentClass()
  {
		return m_subs_parentClass;
	}

	public void setSubsParentChange(int pChange)
  {
		m_subs_parentChange = pChange;
	}

	public int getSubsParentChange()
  {
		return m_subs_parentChange;
	}

}
