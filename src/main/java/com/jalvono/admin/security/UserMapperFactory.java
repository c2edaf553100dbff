/*
 * Builds a UserMapper from configuration properties.
 */
package com.jalvono.admin.security;

import java.util.Properties;

public interface UserMapperFactory {
    public UserMapper getUserMapper(Properties props);
}
