/*
 * Shared admin integer codes for organisation types, manufacturer roles, fixed primary keys, group
 * levels and organisation states.
 */
package com.jalvono.resources.constants;

public interface IAdminConstants
{

    public static final int ORG_APPLICATION = 1;
    public static final int ORG_BUYER = 2;
    public static final int ORG_SUPPLIER = 3;
    public static final int CONTRACT_MFR = 17745;
    public static final int COMPONENT_MFR = 17568;
    public static final int DISTRIBUTOR = 17752;
    public static final int MFR_REP = 17759;
    public static final long APPLICATION_PK = 1001L;
    public static final long BUYER_ORG_PK = 1002L;
    /**
     * Values repeat across groups: ORG_LEVEL_GROUP equals ORG_APPLICATION and USER_LEVEL_GROUP
     * equals ORG_BUYER, so a bare int does not show which set it belongs to.
     */
    public static final int ORG_LEVEL_GROUP = 1;
    public static final int USER_LEVEL_GROUP = 2;
    public static final int ORG_ACTIVE = 10899;
    public static final int ORG_SUSPENDED = 10900;
    public static final int ORG_DELETED = 4;
}
