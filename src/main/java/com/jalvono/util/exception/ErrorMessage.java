/*
 * Wraps a resource key and an argument array for a message that is localized later, through the
 * inherited getMessage. The string constructors pack their strings into the array in the order
 * given, and all of them delegate to the key-and-array constructor.
 */
package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

/**
 * This class is a wrapper for error messages that could be localized.
 *
 */
public class ErrorMessage extends LocalizedMessage
{
  public ErrorMessage()
  {
    // Both fields stay null, so getMessage swaps in a default error key and leaves out the
    // arguments.
    this((ResourceKey)null,(Object[])null);   }

  public ErrorMessage( ResourceKey rKey )
  {
    this(rKey,(Object[])null);
  }


  public ErrorMessage( ResourceKey rKey, Object[] args )
  {
    // The implicit super() has already set both fields to null, so these assignments replace them.
    this.resourceKey = rKey;
    this.args = args;
  }

  public ErrorMessage( ResourceKey rKey, String arg1 )
  {
    this(rKey,new Object[]{arg1});
  }

  public ErrorMessage( ResourceKey rKey, String arg1, String arg2 )
  {
    this(rKey,new Object[]{arg1, arg2});
  }

  public ErrorMessage( ResourceKey rKey, String arg1, String arg2, String arg3 )
  {
    this(rKey,new Object[]{arg1,arg2,arg3});
  }

  public ErrorMessage( ResourceKey rKey, String arg1, String arg2, String arg3, String arg4 )
  {
    this(rKey,new Object[]{arg1,arg2,arg3,arg4});
  }

} // ErrorMessage
