/*
 * Loads the conversion factors into one target currency for a given date from the remote currency
 * facade, once per instance, and converts Money amounts with them. The constructor copies the
 * first element of each facade entry into rateMap, keyed by source code. convertCurrency then
 * multiplies a Money value by the factor that getConversionFactor finds there.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class for converting currency.  A ConversionTable's currency conversions are
 * based upon effective dates.
 *
 *
 * @see com.jalvono.admin.server.currency.CCCache
 */
public class ConversionTable
{
	/**Declare logger*/
  private Logger m_log = null;
  private int toCode;
  private Date date;
  //Map containing currency factors to the toCurrency
  private Map rateMap;
  /**
   * Looked up once when the class is initialized and shared by all instances.
   */
  private static ICurrencyFacade curFac
    = (ICurrencyFacade)JNDILookup.getInstance().getRemote(
    AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE.getKey());

  protected Logger LOG()
  {
    if (m_log == null)
    {
      m_log = Logger.getLogger(getClass());
    }
    return m_log;
  }

  public  ConversionTable(int toCode, Date date)
    throws CMAppException, RemoteException
  {
    this.toCode   = toCode;
    this.date     = date;
    HashMap rates = curFac.getCurrencyConversions(toCode, date);
    if (rates == null)
    {
      // A null result from the facade is reported as an unsupported currency code.
      throw new CMAppException(null,           MessagesI18N.ADMIN_CC_CODE_NOT_SUPPORTED);
    }

    rateMap = new HashMap();
    Iterator itr = rates.keySet().iterator();
    while (itr.hasNext()) {
      Integer ccCode = (Integer)itr.next();
      Object[] obj = (Object[])rates.get(ccCode);
      // Only obj[0] is kept as the factor, and getConversionFactor later casts it to Double.
      rateMap.put(ccCode, obj[0]);
    }
  }

  public Money convertCurrency(Money origMoney) throws CMAppException
  { 
		LOG().debug( !LOG().isDebugEnabled()?"":("convertCurrency- toCode: " 
																							+ toCode) ); 
		LOG().debug( !LOG().isDebugEnabled()?"":("origMoney: " 
																							+ origMoney) );
    
    if (toCode <= 0)
    {
      LOG().debug( !LOG().isDebugEnabled()?"":"toCode is null.");
      throw new CMAppException(null, MessagesI18N.ADMIN_CC_INVALID_CODE);
    }

    if (origMoney == null)
    {
      LOG().debug( !LOG().isDebugEnabled()?"":("origMoney is null, returning the original money") );
      return origMoney;
    }

    double conversionFactor = getConversionFactor(origMoney.getCurrency());
    // Example: a value of 100 in a source currency with factor 1.25 gives new Money(125.0,
    // toCode).
    double newValue = conversionFactor * origMoney.getValue();
    return new Money(newValue, toCode);
  }

  public double getConversionFactor(int fromCode) throws CMAppException
  {
    // The same source and target yield 1.0 without consulting rateMap, so this works even when the
    // facade listed no entry for the target itself.
    if (toCode == fromCode)
    {
      return 1.0;
    }

    Double factor = (Double)rateMap.get(new Integer(fromCode));
    if (factor == null)
    {
      throw new CMAppException(757,
                               MessagesI18N.ADMIN_CC_INVALID_CODE);
    }
    return factor;
  }

  public HashMap getConversionFactors() {
    // Returns the live map, not a copy, so changes made by callers alter this table's factors.
    return (HashMap)rateMap;
  }
}
