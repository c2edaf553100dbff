/*
 * Declares site lookups by ID or by name: names, delete flag, colour, status and IDName lists.
 * Every method takes an IClientContext and may fail with CMAppException. getSiteNameByIDs and
 * getSiteColors return raw Maps, so callers cast keys and values.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Map;

public abstract interface ISiteQueryService
{
  public abstract String getSiteNameByID(IClientContext ctx, int siteNode) throws CMAppException;

  public abstract Map getSiteNameByIDs(IClientContext ctx, int[] siteIDs) throws CMAppException;

  public abstract int getSiteDeleteFlagByID(IClientContext ctx, int siteNode) throws CMAppException;

  public abstract int getSiteIDByName(IClientContext ctx, String siteName) throws CMAppException;

  public abstract int getSiteColorByName(IClientContext ctx, String siteName) throws CMAppException;

  public abstract Map getSiteColors(IClientContext ctx) throws CMAppException;

  public abstract int getSiteStatusByID(IClientContext ctx, int siteID) throws CMAppException;

  /**
   * flag narrows which sites are returned; withWildCard adds a "*" entry with id 0 first.
   */
  public abstract IDName[] getAllSites(IClientContext ctx, int flag, boolean withWildCard) throws CMAppException;

  /**
   * Shares the flag parameter with getAllSites but has no withWildCard, so the "*" entry cannot be
   * requested here.
   */
  public abstract IDName[] getSitesByIDs(IClientContext ctx, int[] siteIDs, int flag) throws CMAppException;

  public abstract int[] getSiteIDsByNames(IClientContext ctx, String[] names, int flag) throws CMAppException;
}
