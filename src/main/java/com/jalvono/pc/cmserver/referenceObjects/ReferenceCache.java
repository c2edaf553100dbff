/*
 * Cache for one object ID, built on the shared substance cache base with the fixed code 28.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.pc.cmserver.base.BaseSubstanceCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class ReferenceCache extends BaseSubstanceCache
{
	protected ReferenceCache(CMObjectID id )
			throws CMAppException
	{
		super(id,28);
	}

}
