/*
 * Maps an incoming identity string to another id once init has run.
 */
package com.jalvono.admin.security;

import java.util.Properties;

public interface UserMapper {
    public void init(Properties props);

    public String getMappedId(String id);
}
