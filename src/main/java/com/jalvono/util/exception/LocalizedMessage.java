package com.jalvono.util.exception;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * This class is a wrapper for error / warning / information messages that could be localized.
 *
 */
public class LocalizedMessage implements Serializable
{
  protected ResourceKey resourceKey;
  /** Helper argument list. */
  protected Object[] args;

  public LocalizedMessage()
  {
    this((ResourceKey)null,(Object[])null);
  }

  public LocalizedMessage( ResourceKey rKey )
  {
    this(rKey,(Object[])null);
  }


  public LocalizedMessage( ResourceKey rKey, Object[] args )
  {
    this.resourceKey = rKey;
    this.args = args;
  }

  public LocalizedMessage( ResourceKey rKey, String arg1 )
  {
    this.resourceKey = rKey;
    Object[] args = {arg1};
    this.args = args;
  }

  public LocalizedMessage( ResourceKey rKey, String arg1, String arg2 )
  {
    this.resourceKey = rKey;
    Object[] args = {arg1,arg2};
    this.args = args;
  }

  public LocalizedMessage( ResourceKey rKey, String arg1, String arg2, String arg3 )
  {
    this.resourceKey = rKey;
    Object[] args = {arg1,arg2,arg3};
    this.args = args;
  }

  /**
   * Return the localized message.
   * Returns a localized message
   * @return Localized message
   */
  public String getMessage( Locale locale )
  {
    // The arguments are used only when a key is present; without a key they are dropped.
    if ( this.resourceKey != null )
    {
      return this.resourceKey.loc( locale, this.args );
    }
    else
    {
      // Writes the fallback key back into the field, so a later equals() call no longer sees a
      // null key.
      this.resourceKey = PCMessagesI18N.APDM_ERROR_OCCURRED;
      return this.resourceKey.loc( locale );
    }
  }

  /**
   * Return the localized message with reference to the default locale.
   * Returns a localized message
   * @return Localized message
   */
  public String getMessage()
  {
    return getMessage(Locale.getDefault());
  }


  /**
   * Compares the given object with this object.
   *
   * @param msg
   *
   * @return true if they're are equal; false otherwise.
   */
  @Override
  public boolean equals( Object msg )
  {
    if ( msg != null && ( msg instanceof LocalizedMessage ) )
    {
      LocalizedMessage tmpMsg = (LocalizedMessage)msg;
      // A null key is never equal to anything, including itself. Arguments are compared element by
      // element.
      return (   this.resourceKey != null
              && this.resourceKey.equals( tmpMsg.getKey() )
              && Arrays.equals(this.args, tmpMsg.getArgs())
             );
    }
    return false;
  } // equals()

  public ResourceKey getKey()
  {
    return this.resourceKey;
  }

  public Object[] getArgs()
  {
    return this.args;
  }

  public void setKey( ResourceKey key )
  {
    this.resourceKey = key;
  }

  public void setArgs( Object[] args )
  {
    this.args = args;
  }
} // LocalizedMessage
