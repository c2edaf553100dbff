package com.jalvono.admin.server.currency;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * CurrencyConversionUtil is class for converting currency.  A CurrencyConversionUtil
 * will base its conversion on the current date., if you are looking for a 
 * Conversion based upon a specific date then create a ConversionTable object 
 * and work with that.
 * 
 * It is recommended that you use the ConversionTable Object from a client tier.
 * This pre-loads most of the conversion in one call.
 *
 *
 * @see com.jalvono.admin.server.currency.ConversionTable
 */
public class CurrencyConversionUtil
{
	/**Declare logger*/
  private Logger m_log = null;

  private static CurrencyConversionUtil m_singleton = null;

  protected Logger LOG()
  {
    if (m_log == null)
    {
      m_log = Logger.getLogger(getClass());
    }
    return m_log;
  }
  private CurrencyConversionUtil() {}
  public static CurrencyConversionUtil createInstance() {
    // m_singleton is never assigned, so each call returns a new instance.
    return m_singleton == null?new CurrencyConversionUtil():m_singleton;
  }
  /**
   * companykey is ignored.
   */
  public static CurrencyConversionUtil createInstance(PrimaryKey companykey) {
    return createInstance();
  }
  public Money convertCurrency(Money origMoney, int toCode) throws CMAppException
  { 
		LOG().debug( !LOG().isDebugEnabled()?"":("convertCurrency- toCode: " 
																							+ toCode) ); 
		LOG().debug( !LOG().isDebugEnabled()?"":("origMoney: " 
																							+ origMoney) );
    
    // Validity is decided by Money, unlike ConversionTable's plain toCode <= 0 check.
    if (Money.isCurrencyInvalid(toCode))
    {
      LOG().debug( !LOG().isDebugEnabled()?"":"toCode is null.");
      throw new CMAppException(null, MessagesI18N.ADMIN_CC_INVALID_CODE);
    }

    if (origMoney == null)
    {
      LOG().debug( !LOG().isDebugEnabled()?"":
                   ("origMoney is null, returning the original money") );
      return origMoney;
    }

    double conversionFactor = getConversionFactor(origMoney.getCurrency(), toCode);
    double newValue = conversionFactor * origMoney.getValue();
    return new Money(newValue, toCode);
  }

  public double getConversionFactor(int fromCode, int toCode) throws CMAppException
  {
    // Builds a whole ConversionTable with a remote call on every use, dated now.
    return getConversionTable(toCode, new Date()).getConversionFactor(fromCode);
  }
  
  public ConversionTable getConversionTable(int toCode,Date date) throws CMAppException
  {
  	try
		{
			return new ConversionTable(toCode,date);
		}
		catch (RemoteException rx)
		{
			// Wraps the remote failure so callers see only CMAppException.
			throw new CMAppException(rx);
		}
		
  }
}
