/*
 * Sets up the attachment module at startup. It registers this class as the cache factory for four
 * object types, so createCache returns an AttachmentCache for each of them. It then registers the
 * attachment discover builder for type 6145 and starts the thumbnail scheduler.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.AttachmentDiscoverBuilder;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheFactory;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.base.ICacheFactory;
import com.jalvono.platform.util.IModuleStartup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

public class AttachmentModuleStartup implements IModuleStartup, ICacheFactory {

	@Override
	public void doStartup() {
		BaseCacheFactory.registerCacheFactory(new int[] {
				6145,
				6159,
				6367,
				2000008297 },
				this);
		
		DiscoverBuilder.registerDiscoverBuilder(6145, 
				AttachmentDiscoverBuilder.getInstance());
		ThumbnailGenerationScheduler.start();
	}
	@Override
	public BaseCache createCache(CMObjectID objID) throws CMAppException {
		
		// The same cache class is built for every registered object type.
		return new AttachmentCache(objID);
	}

}
