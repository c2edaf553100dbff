/*
 * Groups int constants inherited by IListCache. BULK and INSERT are both 1, and FINE_GRAINED and
 * DELETE are both 2, so a value alone does not say which group it belongs to.
 */
package com.jalvono.pc.cmserver.base;

public abstract interface IListCacheConstants
{
  public static final int BULK = 1;
  public static final int FINE_GRAINED = 2;
  public static final int USER_LIST = 305;
  public static final int SUPPLIER_LIST = 17667;
  public static final int CUSTOMER_LIST = 6505;
  public static final int INSERT = 1;
  public static final int DELETE = 2;
  public static final int UPDATE = 3;
  public static final int BATCH_UPDATE = 4;
  public static final int BATCH_DELETE = 5;
}
