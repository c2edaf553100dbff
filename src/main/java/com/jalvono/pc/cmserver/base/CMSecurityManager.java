/*
 * Hands out one lazily created shared manager, which builds a fresh UserContext for a user id on
 * each call, either alone or wrapped in a PrivMask.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.rolepriv.PrivMask;

public class CMSecurityManager {

	private CMSecurityManager() {
	}
	
	public static CMSecurityManager getInstance() {
		if (_manager == null) {
			_manager = new CMSecurityManager();
		}
		
		return _manager;
	}
	
	public PrivMask getPrivMask(int userId) {
		return new PrivMask(new UserContext(userId));
	}
	
	public UserContext getUserContext(int userId) {
		return new UserContext(userId);
	}
	
	
	
	static CMSecurityManager _manager = null;
	
}
