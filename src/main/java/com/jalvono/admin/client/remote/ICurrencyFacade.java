package com.jalvono.admin.client.remote;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.ejb.EJBObject;

/**
 * Remote facade for currency conversion rates; every call crosses the EJB boundary and can fail
 * with RemoteException besides the application exceptions declared.
 */
public interface ICurrencyFacade extends EJBObject
{
	/**
	 * Adds a batch of conversion rates; a BatchException reports failures in the batch rather than
	 * a single CMAppException.
	 */
	public void addConversionRatesVO(Collection conversions) throws RemoteException, CMAppException, BatchException;

	/**
	 * Returns the rate between two currencies that applies on the given effective date.
	 */
	public double getConversionRateVO(int currencyId, int masterCurrencyId, Date effectiveDate) throws RemoteException, CMAppException;

	public HashMap getCurrencyConversionFactorsVO(int currencyId, Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Filters conversions with a collection of where-expressions.
	 */
	public ArrayList getCurrencyConversionsVO(Collection whereExpr) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversionsVO(Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Same lookup as the three-argument form, narrowed to one organization.
	 */
	public double getConversionRateVO(int organizationId, int currencyId, int masterCurrencyId, Date effectiveDate) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversionsVO(Collection whereExpr, Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Returns the rate history of one currency, not limited by an effective date.
	 */
	public ArrayList getCurrencyConverionHistory(int currencyId) throws RemoteException, CMAppException;

	public void addConversionRates(Collection conversionVOs) throws RemoteException, BatchException, CMAppException;

	public double getConversionRate(int currencyId, int masterCurrencyId, Date effectiveDate) throws RemoteException, CMAppException;

	public double getConversionRate(int organizationId, int currencyId, int masterCurrencyId, Date effectiveDate) throws RemoteException, CMAppException;

	public HashMap getCurrencyConversions(int currencyId, Date effectiveDate) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversions(Collection sqlExprs) throws RemoteException, CMAppException;

	/**
	 * Conversions for one organization key on the effective date, further filtered by the given
	 * expression.
	 */
	public ArrayList getCurrencyConversions(PrimaryKey organizationId, Date effectiveDate, SQLExpr sqlExpr) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversions(Collection currencyId, Date effectiveDate, SQLExpr sqlExpr) throws RemoteException, CMAppException;

	public ArrayList getBuyerCurrencyConversions(Date effectiveDate, SQLExpr sqlExpr) throws RemoteException, CMAppException;

	/**
	 * Deletes the given conversion value objects.
	 */
	public void deleteVO(Collection conversionVOs) throws RemoteException, CMAppException;


}
