/*
 * Exception carrying an error ID, an optional resource key and up to four message strings; each
 * shorter constructor pads the missing arguments with null and chains down to the six-argument
 * form, which hands everything to AdminException.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.ResourceKey;

public class AdminHistoryException extends AdminException {

  public AdminHistoryException() { this(511); }

  /**
   * Wraps the given exception and passes it straight to the superclass, bypassing the error-ID
   * chain.
   */
  public AdminHistoryException(Exception e) { super(e); }

  public AdminHistoryException(int errorID) { this(errorID, null, null,null,null,null); }

  public AdminHistoryException(int errorID, ResourceKey entryClass, String error1)
   { this(errorID, entryClass, error1, null, null, null); }

  public AdminHistoryException(int errorID, ResourceKey entryClass, String error1, String error2)
   { this(errorID, entryClass, error1, error2, null, null); }

  public AdminHistoryException(int errorID, ResourceKey entryClass, String error1, String error2, String error3)
   { this(errorID, entryClass, error1, error2, error3, null); }

  public AdminHistoryException(int errorID, ResourceKey entryClass, String error1,
                               String error2, String error3, String error4) {
    super(errorID, entryClass, error1, error2, error3, error4);
  }
}
