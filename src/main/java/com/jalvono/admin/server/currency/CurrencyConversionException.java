/*
 * Application error for a pair of currency codes that cannot be converted, passing both codes
 * along with the ADMIN_CC_CANNOT_CONVERT message.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.exception.CMAppException;

public class CurrencyConversionException extends CMAppException
{
	public CurrencyConversionException(String fromCode, String toCode)
  {
    super(MessagesI18N.ADMIN_CC_CANNOT_CONVERT, fromCode, toCode);    
  }
}
