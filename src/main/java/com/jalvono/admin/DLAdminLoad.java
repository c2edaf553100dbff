/*
 * Creates an ADInitLoad and starts it, passing any exception on to the caller.
 */
package com.jalvono.admin;

import com.jalvono.admin.server.ADInitLoad;

public class DLAdminLoad {
    public static void loadAdmin() throws Exception {
        new ADInitLoad().start();
    }
}
