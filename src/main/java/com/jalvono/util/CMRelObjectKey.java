/*
 * Extends the object key with a change id that reads -5 until setChangeId is called; equality and
 * hashing are inherited, so the change id plays no part in them.
 */
package com.jalvono.util;

import com.jalvono.util.cache.hashtable.IHashKey;

import java.io.Serializable;

public class CMRelObjectKey extends CMObjectKey implements Serializable,IHashKey
{

    public CMRelObjectKey()
    {
    	super();

    }

    public CMRelObjectKey(int objClass, int objID)
    {
    	super(objClass, objID);
    }

    public void setChangeId(int change){
    	m_change = change;
    }
    public int getChangeId(){
    	return this.m_change;
    }
    private  int m_change=-5;
}
