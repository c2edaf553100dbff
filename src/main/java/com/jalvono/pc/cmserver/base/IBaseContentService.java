/*
 * Service contract whose single method takes a string and a string array and returns a string
 * array.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.exception.CMAppException;

public abstract interface IBaseContentService
{
  public abstract String[] replicateFiles(String paramString, String[] paramArrayOfString)
    throws CMAppException;
}
