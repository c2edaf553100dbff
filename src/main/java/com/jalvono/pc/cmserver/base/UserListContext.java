/*
 * Describes a user query for UserListCache as a type code plus an organization ID, and the cache
 * switches on the type to choose an index or filter. The constructor is private, so instances come
 * only from the shared constants, which carry -1 as org ID, and from the two factory methods that
 * bind a real organization.
 */
package com.jalvono.pc.cmserver.base;

import java.io.Serializable;

public class UserListContext implements Serializable {
	/**
	 * The type codes are not consecutive, and UserListCache matches them by value in its switch
	 * statements.
	 */
	public static final int ORG_TYPE = 1;
	public static final int ENABLED_ORG_TYPE = 2;
	public static final int CA_LIST_TYPE = 5;
	public static final int CE_LIST_TYPE = 6;
	public static final int QA_LIST_TYPE = 7;
	public static final int QM_LIST_TYPE = 9;
	public static final int PA_LIST_TYPE = 10;
	public static final int LICENSE_TYPE = 15;
	public static final int CM_LIST_TYPE = 16;

	public static final UserListContext CA_LIST_USERS
		= new UserListContext(CA_LIST_TYPE, -1);
	
	public static final UserListContext CE_LIST_USERS
		= new UserListContext(CE_LIST_TYPE, -1);
	
	public static final UserListContext QA_LIST_USERS
		= new UserListContext(QA_LIST_TYPE, -1);
	
	public static final UserListContext QM_LIST_USERS
		= new UserListContext(QM_LIST_TYPE, -1);

	public static final UserListContext PA_LIST_USERS
		= new UserListContext(PA_LIST_TYPE, -1);
        
    public static final UserListContext CM_LIST_USERS
        = new UserListContext(CM_LIST_TYPE, -1);		


	int type;
	int orgID;

	private UserListContext(int type, int orgID) {
		this.type = type;
		this.orgID = orgID;
	}

	public int getType() {
		return type;
	}

	public int getOrgID() {
		return orgID;
	}

	/**
	 * Each call returns a new context covering every user in the given org.
	 */
	public static UserListContext USERS_IN_ORG(int orgID) {
		return new UserListContext(ORG_TYPE, orgID);
	}

	public static UserListContext ENABLED_USERS_IN_ORG(int orgID) {
		return new UserListContext(ENABLED_ORG_TYPE, orgID);
	}
	
	public static final UserListContext LICENSED_USERS
    = new UserListContext(LICENSE_TYPE, -1);
	
	
}
