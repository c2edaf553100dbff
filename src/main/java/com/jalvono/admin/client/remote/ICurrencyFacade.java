/*
 * Declares the remote EJB operations for currency conversion rates: storing them in batches,
 * reading one rate between two currency codes as of an effective date, listing conversions by key,
 * date, currency codes or organization, and deleting them. Most lookups come in pairs, one with a
 * VO suffix and one without, taking the same kind of input. Every call is remote and can fail with
 * RemoteException.
 */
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

public interface ICurrencyFacade extends EJBObject
{
	/**
	 * Adds the given conversions together; callers must handle BatchException as well as
	 * CMAppException.
	 */
	public void addConversionRatesVO(Collection conversions) throws RemoteException, CMAppException, BatchException;

	/**
	 * Returns the rate from fromCode to toCode in effect on effectiveDate, as a primitive double.
	 */
	public double getConversionRateVO(int fromCode, int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * The raw HashMap holds factors into toCode; the signature fixes neither key nor value types.
	 */
	public HashMap getCurrencyConversionFactorsVO(int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Returns the conversions with the given keys.
	 */
	public ArrayList getCurrencyConversionsVO(Collection conversionKeys) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversionsVO(Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Same lookup as the three-argument form, with the given base currency taken at a factor of 1.
	 */
	public double getConversionRateVO(int orgBaseCurrencyCode, int fromCode, int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversionsVO(Collection listOfCurrencyCodes, Date effectiveDate) throws RemoteException, CMAppException;

	/**
	 * Lists past conversions for one currency id; the method name is spelled as declared.
	 */
	public ArrayList getCurrencyConverionHistory(int currencyId) throws RemoteException, CMAppException;

	public void addConversionRates(Collection ccValues) throws RemoteException, BatchException, CMAppException;

	public double getConversionRate(int fromCode, int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	public double getConversionRate(int orgBaseCurrencyCode, int fromCode, int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	public HashMap getCurrencyConversions(int toCode, Date effectiveDate) throws RemoteException, CMAppException;

	public ArrayList getCurrencyConversions(Collection conversionKeys) throws RemoteException, CMAppException;

	/**
	 * Conversions for one organization key on the effective date, sorted by the given order
	 * expression.
	 */
	public ArrayList getCurrencyConversions(PrimaryKey organizationId, Date effectiveDate, SQLExpr order) throws RemoteException, CMAppException;

	/**
	 * Limits the result to the listed currency codes and sorts it by the order expression.
	 */
	public ArrayList getCurrencyConversions(Collection listOfCurrencyCodes, Date effectiveDate, SQLExpr order) throws RemoteException, CMAppException;

	public ArrayList getBuyerCurrencyConversions(Date effectiveDate, SQLExpr order) throws RemoteException, CMAppException;

	/**
	 * Removes the given conversion value objects.
	 */
	public void deleteVO(Collection conversionVOs) throws RemoteException, CMAppException;


}
