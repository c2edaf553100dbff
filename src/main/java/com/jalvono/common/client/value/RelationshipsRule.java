/*
 * Serializable holder pairing two object keys, ctrObjKey and effObjKey, with an IDName array of
 * statuses for each, plus a relationship type held in state. The class only stores and returns
 * these values. It checks nothing.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

public class RelationshipsRule implements Serializable {
	/**
	 * These type codes, 0 to 3, are static but not final, so any code can reassign them. state
	 * copies the value of REFERENCE when the object is built.
	 */
	public static int RELATIONSHIPS_TYPE_REFERENCE 	= 0;
	public static int RELATIONSHIPS_TYPE_AFFECTS 	= 1;
	public static int RELATIONSHIPS_TYPE_AFFECTEDBY = 2;
	public static int RELATIONSHIPS_TYPE_BOTH 		= 3;

	private int state = RELATIONSHIPS_TYPE_REFERENCE ;
	private CMObjectKey ctrObjKey = null;
	private CMObjectKey effObjKey = null;
	private IDName ctrObjStatusids[] = null;
	private IDName effObjStatusIds[] = null;

	/**
	 * Leaves both keys and both status arrays null.
	 */
	public RelationshipsRule()
	{

	}

	/**
	 * Sets only the two keys, so the status arrays stay null until their setters run.
	 */
	public RelationshipsRule(CMObjectKey ctrkey, CMObjectKey effkey)
	{
		this.ctrObjKey = ctrkey;
		this.effObjKey = effkey;
	}

	public int getState()
	{
		return state;
	}

	/**
	 * Any int is accepted; nothing checks it against the type constants.
	 */
	public void setState(int newState)
	{
		this.state = newState;
	}

	public CMObjectKey getCtrObjKey()
	{
		return ctrObjKey;
	}

	public void setCtrObjKey(CMObjectKey newCtrObjKey)
	{
		this.ctrObjKey = newCtrObjKey;
	}

	public CMObjectKey getEffObjKey()
	{
		return effObjKey;
	}

	public void setEffObjKey(CMObjectKey newEffObjKey)
	{
		this.effObjKey = newEffObjKey;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in this rule.
	 */
	public IDName[] getCtrObjStatusids()
	{
		return ctrObjStatusids;
	}

	public void setCtrObjStatusids(IDName[] newCtrObjStatusids)
	{
		this.ctrObjStatusids = newCtrObjStatusids;
	}

	public IDName[] getEffObjStatusIds()
	{
		return effObjStatusIds;
	}

	public void setEffObjStatusIds(IDName[] newEffObjStatusIds)
	{
		this.effObjStatusIds = newEffObjStatusIds;
	}
}
