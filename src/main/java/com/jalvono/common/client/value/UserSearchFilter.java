package com.jalvono.common.client.value;

/**
 * A Mostly struct class of arrays for users search.
 */
public class UserSearchFilter 
{
  /**
   * The arrays are public and unchecked, and nothing ties their lengths together.
   */
  public int[] attrIDs;
  public int[] oper;
  public String[] values;
  public String[] users;
  public int[] reqdAttrs;
}
