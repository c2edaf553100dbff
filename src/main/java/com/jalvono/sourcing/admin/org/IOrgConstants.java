package com.jalvono.sourcing.admin.org;

/**
 * Constants of organizations (ORGANIZATION.ORG_TYPE).
 */
public interface IOrgConstants
{
}
