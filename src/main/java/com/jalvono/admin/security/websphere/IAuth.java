/*
 * Declares one operation that takes a user name and a password and may throw any Throwable.
 */
package com.jalvono.admin.security.websphere;

public abstract interface IAuth {
    public abstract void validation( String user, String password ) throws Throwable;
}
