/*
 * Revision cache table that adds three values to VOTableRev: a released revision site count (-1
 * until set), an intro-revision incorporation flag (0 until set) and its date string. Callers use
 * plain accessors for these values. copyCatForPhantom copies all three so the phantom matches the
 * source table.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.VOTableRev;
import com.jalvono.util.CMObjectID;

import java.util.Iterator;

/** Cache Table for an Item's Revisions. */
public class ItemCacheRev extends VOTableRev
{
	ItemCacheRev()
	{
		super(1);
	}

	/**
	 * @return the first row of class 6000 without flag 11 set,
	 * or null if there is none.
	 */
	public CMObjectID getLatestChange() 
	{
		BaseRow r;
		Iterator iter = getIterator();
        // Iterator order decides which match is returned. Rows with flag 11 set are skipped before
        // the class test.
        while(iter.hasNext()) { 
			r = (BaseRow) iter.next();
			if(r.isSet(11))
				continue;
			if(r.getObjClass() == 6000){	
				return new CMObjectID(r.getObjClass(), r.getObjID());
			}
		}
            return null;
	}
	public int getRevSiteCnt()
	{
		return m_releasedRevSiteCnt;
	}
	public void setRevSiteCnt(int cnt)
	{
		m_releasedRevSiteCnt = cnt;
	}
	public void setIntroRevIncorpFlag(int flg)
	{
		m_introRevIncorpFlag = flg;
	}
	public int getIntroRevIncorpFlag()
	{
		return m_introRevIncorpFlag;
	}
	public void setIntroRevIncorpDateStr(String str)
	{
		m_introRevIncorpDateStr = str;
	}
	public String getIntroRevIncorpDateStr()
	{
		return m_introRevIncorpDateStr;
	}
   public BaseCacheVOTable copyCatForPhantom()
	{
		ItemCacheRev retTbl = (ItemCacheRev) super.copyCatForPhantom();
		retTbl.m_releasedRevSiteCnt = m_releasedRevSiteCnt;
		retTbl.m_introRevIncorpFlag = m_introRevIncorpFlag;
		// The date string is shared rather than copied, which is harmless because String is
		// immutable.
		retTbl.m_introRevIncorpDateStr = m_introRevIncorpDateStr;
		return retTbl;
	}
	protected IBaseServerTable initTableInServer()
	{
		return (IBaseServerTable) new ItemCacheRev();
	}
    
    private int m_releasedRevSiteCnt = -1;
	private int m_introRevIncorpFlag = 0;	
	private String m_introRevIncorpDateStr = null;
}
