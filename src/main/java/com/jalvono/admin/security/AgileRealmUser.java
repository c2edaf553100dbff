/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.jalvono.admin.security;

public class AgileRealmUser {
}
