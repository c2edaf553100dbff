/*
 * Defines fourteen public int constants with the distinct values 0 through 13, and no state or
 * methods. Because the values run without gaps, each one can serve as a small array index or a
 * switch label.
 */
package com.jalvono.pc.cmserver.base;

public class WflRequest
{
  public static final int AR_PENDING        = 0;
  public static final int AR_CANCELED       = 1;
  public static final int AR_APPROVED       = 2;
  public static final int AR_REJECTED       = 3;
  public static final int AR_INFORMATION    = 4;
  public static final int AR_RETURNED       = 5;
  public static final int AR_REMOVED        = 6;
  public static final int AR_FUTUREADHOC    = 7;
  public static final int AR_FUTUREOBS      = 8;
  public static final int AR_TRANSFERAUTH   = 9;
  public static final int AR_SUPPLIER_SIGNOFF   = 10;
  public static final int AR_ACKNOWLEDGED       = 11;
  public static final int AR_PENDINGACK         = 12;
  public static final int AR_FUTUREACK          = 13;
}
