package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectID;

import java.util.Date;
import java.util.Iterator;

/**
 * Abstract class for pending Change Pages Cache.
 * This class is base implementation for all pending Change objectClass.
 */
public abstract class BaseCachePend extends BaseCacheTable
{
	protected CMObjectID m_defaultPendingChange;
	protected Date m_dfChangeCreateDate;
	static class DiscoverData
	{
		int objVersion;
		CMDiscover discover;
	}

	public BaseCachePend(IBaseCache parent, int tableID)
	{
		super( parent, tableID);
	}

    /**
     * override the isRedLinable method.
     */
    public boolean isRedLinable(){
    	return false;
    }

    public CMObjectID getDefaultChange()
    {
        return m_defaultPendingChange;
    }

	/**
	 * Gives the object class of the first row whose object ID equals changeID, or 0 if there is
	 * none.
	 */
	public int getPDMChangeClass(int changeID){
		int result = 0;
		Iterator iter = getIterator();
		while(iter.hasNext()){
			BaseRow row = (BaseRow)iter.next();
			if(row.getObjID() == changeID){
				result = row.getObjClass();
				break;
			}
		}
		return result;
	}

}
