/*
 * Folder load-table parameters that also carry an ObjectFilterMask.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.common.ObjectFilterMask;

public class FolderLoadTableParam extends LoadTableParam  
{
	ObjectFilterMask mask;
	
	public FolderLoadTableParam(int start ,int range ,int scanRange ,int sortAttID ,int sortOrder ,int options, ObjectFilterMask maskObj)
	{
		// The single sort attribute is wrapped in a one-element array for the superclass.
		super(start ,range ,scanRange ,options ,new int[]{sortAttID}, sortOrder);
		mask = maskObj;
	}

	public ObjectFilterMask getMask() {
		return mask;
	}

	public void setMask(ObjectFilterMask mask) {
		this.mask = mask;
	}
	
}
