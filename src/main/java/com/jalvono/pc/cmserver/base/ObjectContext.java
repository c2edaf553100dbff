/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvono.pc.cmserver.base;

public class ObjectContext
{}
