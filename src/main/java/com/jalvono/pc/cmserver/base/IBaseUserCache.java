/*
 * Fetches the VOUserInfo profile for the user behind a client context.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface IBaseUserCache {

	VOUserInfo getUserProfile(IClientContext userSession) throws CMAppException;

}
