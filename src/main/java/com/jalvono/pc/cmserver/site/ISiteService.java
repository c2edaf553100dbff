/*
 * Declares the site operations: converting between site IDs and names, enabling a site and testing
 * whether it is enabled, listing buyers or planners and checking whether a site is visible. Each
 * method takes the client context and may throw CMAppException.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Map;

public interface ISiteService extends IBaseService {
	
	/**
	 * Looked up from the Spring application context under the bean name "siteService" when the
	 * interface is initialized, so the context must be ready before INSTANCE is first used.
	 */
	public static final ISiteService INSTANCE = (ISiteService) SpringUtils.getApplicationContext().getBean("siteService");
	
	public int getSiteID(IClientContext client_context, String sitename) throws CMAppException;
	
	public String getSiteName(IClientContext client_context, int siteID) throws CMAppException;
	
	public Map getSiteNames(IClientContext client_context, int siteIDs[]) throws CMAppException;
	
	public void enableSite(IClientContext client_context, int siteID) throws CMAppException;
	
	public boolean isSiteEnabled(IClientContext client_context, int siteID) throws CMAppException;
	
	/**
	 * Overload that takes the site as a CMObjectID instead of an int ID.
	 */
	public boolean isSiteEnabled(IClientContext client_context, CMObjectID site) throws CMAppException;
	
	public VOCellMultiList getBuyerPlannerList(IClientContext client_context, CMObjectKey siteKey, boolean isBuyer) throws CMAppException;
	
	/**
	 * Decides whether the user (null for the current user) may see the site.
	 */
	public boolean canSeeSite(IClientContext client_context, CMObjectID user, CMObjectID site) throws CMAppException;
}
