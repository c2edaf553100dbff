/*
 * Looks up user groups by group id or user id, returning VOUserGroup records, IDName pairs or
 * names, and exposes one shared implementation through INSTANCE.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;

public interface IBaseUserGroupService {

	/**
	 * Resolved from the Spring context on first use of this field, so a bean named
	 * baseUserGroupService of this type must be registered by then; a bean of any other type makes
	 * the cast throw.
	 */
	IBaseUserGroupService INSTANCE = (IBaseUserGroupService) SpringUtils.getApplicationContext()
			.getBean("baseUserGroupService");

	VOUserGroup fetchGroup(int groupID) throws CMAppException;

	IDName[] retrieveProgMgrs(IClientContext ctx, int partnerID) throws CMAppException;

	VOUserGroup getGroupInfo(int groupID) throws CMAppException;

	String getGroupName(int groupId) throws CMAppException;

	VOUserGroup[] getAllGroups() throws CMAppException;

	IDName[] getGroupNames(int uid) throws CMAppException;

	boolean isOrganizationID(int id) throws CMAppException;

	VOUserGroup[] getUserGroups(int[] groupIds) throws CMAppException;

	HashMap<Integer, Integer> getEnabledUserGroupMap() throws CMAppException;

}
