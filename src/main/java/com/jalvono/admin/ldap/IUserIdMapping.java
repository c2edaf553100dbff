package com.jalvono.admin.ldap;

/**
 * Custom mapping of user IDs for the migration of database users to a
 * directory (MigrateUsersToLDAP); the class is named in agile.properties.
 */
public interface IUserIdMapping {
    /**
     * Returns the user ID the given user gets in the directory.
     */
    public String mapUserId(DirUser user);
}
