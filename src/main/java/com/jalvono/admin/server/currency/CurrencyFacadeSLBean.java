package com.jalvono.admin.server.currency;

import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.datatype.Money;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.util.StringUtil;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Session facade for currency conversions. The public *VO methods convert between client value
 * objects and CurrencyConversionValue through CurrencyConversionHelper, and SQL failures are
 * rethrown as CMAppException.
 */
public class CurrencyFacadeSLBean extends BaseSessionBean {

    /**
     * for the requested currency code, the method would return the list of
     * currency conversion and factor associated with each.
     * 
     * @param toCode
     *            the primary key of the currency
     * @exception CMAppException
     */
    public ArrayList getCurrencyConverionHistory(int toCode) throws CMAppException {
        super.getClientContext(-12345);
        try
        {
            ArrayList ccValueObjList = CurrencyDAO.getDAO()
                    .getCurrencyConversionHistory(toCode);
            return CurrencyConversionHelper.getVOList(ccValueObjList);
        }
        catch (SQLException sqe)
        {
            throw new CMAppException(sqe);
        }
    }

    /**
     * adds the currency conversion rates to the system.
     * 
     * @param voObjList
     *            a collection of the currency conversion to be added to the
     *            system
     * @exception CMAppException
     */
    public void addConversionRatesVO(Collection voObjList) throws CMAppException, BatchException {
        super.getClientContext(-12345);
        addConversionRates(CurrencyConversionHelper.getValueObjList(voObjList));
    }

    /**
     * returns the rate at which one currency would be converted to another.
     *
     * @param fromCode the primary key of the currency to be converted from
     * @param toCode the primary key of the currency to convert to
     * @return the conversion rate from the one currency to the other, or NaN
     * if either code is invalid
     * @exception CMAppException if no conversion factor can be found
     */
    public double getConversionRateVO(int fromCode, int toCode, Date checkDate)
    throws CMAppException {
        super.getClientContext(-12345);
        return getConversionRate(fromCode, toCode, checkDate);
    }

    /**
     * returns the conversion factors to the given currency, keyed by the
     * currency code being converted from.
     * 
     * @param toCode
     *            the primary key of the currency to convert to
     * @param checkDate
     *            the date for which the factors are valid
     * @return a map of currency code to an array holding the factor and the
     *         modification date
     */
    public HashMap getCurrencyConversionFactorsVO(int toCode, Date checkDate)
    throws CMAppException {
        super.getClientContext(-12345);
        try {
            return getCurrencyConversions(toCode, checkDate);
       } catch (RemoteException xx) {
           throw new CMAppException(xx);
       }
    }

    /**
     * returns the currency conversions for the given primary keys.
     * 
     * @param conversionKeys
     *            the primary keys of the objects that need to be retreived
     * @return the conversions for the given keys
     * @exception CMAppException
     */
    public ArrayList getCurrencyConversionsVO(Collection conversionKeys)
    throws CMAppException {
        super.getClientContext(-12345);
        Collection pkList = CurrencyConversionHelper.intListToPrimaryKeyList(conversionKeys);
        ArrayList valueObjList;
        try {
            valueObjList = getCurrencyConversions(pkList);
            return CurrencyConversionHelper.getVOList(valueObjList);
        } catch (RemoteException xx) {
            throw new CMAppException(xx);
        }
    }
    
    /**
     * returns the list of active CurrencyConversion objects that can convert to the buyer organization currency.
     * @param checkDate the date to query the which date.
     * @return the list of active CurrencyConversion objects that can convert to the buyer organization currency.
     */
    public ArrayList getCurrencyConversionsVO(Date checkDate) throws CMAppException{
        super.getClientContext(-12345);
        try{     
            ArrayList valueObjList =  CurrencyDAO.getDAO().getCCsForBuyerOrg(checkDate, null);
            return CurrencyConversionHelper.getVOList(valueObjList);
        }catch(SQLException xx){
           throw new CMAppException(xx);
        }
    }

    /**
     * returns the rate at which one currency would be converted to another.
     * 
     * @param orgBaseCurrencyCode
     *            the base currency code, whose factor is taken as 1
     * @param toCode
     *            the primary key of the currency to convert to
     * @return the conversion rate, or NaN if either code is invalid
     * @exception CMAppException if no conversion factor can be found
     */
    public double getConversionRateVO(int orgBaseCurrencyCode, int fromCode, int toCode, Date checkDate)
    throws CMAppException {
        super.getClientContext(-12345);
        try {
            return getConversionRate(orgBaseCurrencyCode, fromCode, toCode, checkDate);
        } catch (RemoteException xx) {
            throw new CMAppException(xx);
        }
      
    }
    
    /**
     * returns the currency conversions for the given currency codes.
     * 
     * @param listOfCurrencyCodes the currency codes of the objects that need to be
     *            retreived
     * @param checkDate is the date for which the retrieval would be made
     * @return the conversions for the given currency codes
     * @exception CMAppException
     */
    public ArrayList getCurrencyConversionsVO(Collection listOfCurrencyCodes,
            Date checkDate) throws CMAppException {
        super.getClientContext(-12345);
        ArrayList valueObjList;
        try {
            valueObjList = getCurrencyConversions(listOfCurrencyCodes, checkDate,
                    null);
            return CurrencyConversionHelper.getVOList(valueObjList);
        } catch (RemoteException xx) {
            throw new CMAppException(xx);
        }
      
    }
    /**
     * The DAO delete runs here, and a change event is then sent, which also clears CCCache.
     */
    public void deleteVO(Collection ccVOList) throws CMAppException {
        getClientContext(-12345);
        try
        {
            CurrencyDAO.getDAO().delete(CurrencyConversionHelper.getValueObjList(ccVOList));                
            sendCCChangeEvent();
        }
        catch (SQLException sqe)
        {
            throw new CMAppException(sqe);
        }
    }
    /**
     * adds the currency conversion rates to the system. The current rates are
     * closed as of now and the new ones become effective from now.
     * 
     * @param ccValues
     *            a collection of the currency conversion to be added to the
     *            system
     * @exception CMAppException
     */
    public void addConversionRates(Collection ccValues) throws BatchException, CMAppException {
        getClientContext(-12345);
        try {
            // Any factor that is zero or negative fails the whole batch before any row is touched,
            // and the BatchException is rethrown wrapped in CMAppException.
            validateConversionRates(ccValues);
        } catch (BatchException be) {
            throw new CMAppException(be);
        }
        long userKeyValue = getClientContext(-12345).getUserID();
        // One timestamp closes every existing rate. realInsertConversionRates takes its own new
        // Date(), so the new from-date can fall a few milliseconds after this close date.
        Date date = new Date();
        int currencyCode = 0;
        Iterator iter = ccValues.iterator();
        // These objects are later handed to realInsertConversionRates, which overwrites the
        // to-date with null and resets the audit fields. The DAO must therefore read the close
        // date here, before the insert step runs.
        while (iter.hasNext()) {
            CurrencyConversionValue ccValue = (CurrencyConversionValue) iter.next();
            ccValue.setConversionToDate(date);
            ccValue.setModifiedBy(userKeyValue);
            ccValue.setModifiedDate(date);
            currencyCode = ccValue.getConversionToCode();
        }

        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            // Closing the current rates must come before the insert. Otherwise old and new rows
            // would both be open at once.
            curDao.updateEffectiveToDate(ccValues);
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }

        realInsertConversionRates(ccValues);
        // Also clears CCCache, so cached rate maps built from the closed rates are not served
        // afterwards.
        sendCCChangeEvent();
    }

    private void realInsertConversionRates(Collection ccValues) throws CMAppException {
        Iterator iter = ccValues.iterator();
        iter = ccValues.iterator();
        ArrayList newCurrList = new ArrayList();
        long userKeyValue = getClientContext(-12345).getUserID();
        PrimaryKey orgPk = new PrimaryKey(getClientContext(-12345).getHomeOrgID());
        Date date = new Date();
        // Initial capacity assumes roughly five characters per code. For example, 3 codes give a
        // capacity of 15, and the buffer grows if it needs more.
        StringBuffer currencyCodes = new StringBuffer(5 * ccValues.size());
        while (iter.hasNext()) {
            CurrencyConversionValue ccValue = (CurrencyConversionValue) iter.next();
            ccValue.setConversionFromDate(date);
            // A null to-date marks the new row as currently effective.
            ccValue.setConversionToDate(null);
            ccValue.setOrgKey(orgPk.longValue());
            ccValue.setCreatedBy(userKeyValue);
            ccValue.setModifiedBy(userKeyValue);
            ccValue.setCreatedDate(date);
            ccValue.setModifiedDate(date);
            newCurrList.add(ccValue);
            if (currencyCodes.length() > 0) {
                currencyCodes.append(", ");
            }
            currencyCodes.append(ccValue.getConversionToCode());
        }
        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            curDao.insertCC(newCurrList);
            logHistory(1, currencyCodes.toString());
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    public void changeSuppCurrencyConversion(Collection codes, PrimaryKey orgKey, boolean deleted)
    throws RemoteException, CMAppException {
        getClientContext(-12345);
        changeSuppCurrencyConversion(codes, deleted);
    }

    public void changeSuppCurrencyConversion(Collection codes, boolean deleted) throws RemoteException, CMAppException {
        getClientContext(-12345);
        Iterator iter = codes.iterator();
        int currencyCode = 0;
        while (iter.hasNext()){
            int code = ((Integer)iter.next()).intValue();
            currencyCode = code;
        }
        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            curDao.changeCCStatus(codes, deleted);
            logHistory(1, StringUtil.toNameString(codes));
            sendCCChangeEvent();
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    /**
     * returns the conversion factors to the given currency, keyed by the source
     * currency code; each value holds the factor and the modification date.
     * Results are cached per validity period.
     */
    public HashMap getCurrencyConversions(int toCode, Date checkDate) 
    throws RemoteException, CMAppException{
    	super.getClientContext(-12345);
        SimpleDateFormat df;
        // A cached map is returned as is. The same HashMap instance is shared by every caller, so
        // callers must not modify it.
        HashMap rateMap = CCCache.getInstance().getCCRateMap(toCode, checkDate);
        df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        if (rateMap == null) {
        	if (DEBUG) {
            	LOG.debug("*** rate map is null for checkDate " + df.format(checkDate));
            }
            rateMap = new HashMap();
            Date effFrom = null;
            Date effTo = null;
            Date nextEffFrom = null;
            try {
                ArrayList ccList = new ArrayList();
                int corpCurrforCheckDate;
                CurrencyDAO curDao = CurrencyDAO.getDAO();
                // The rows returned are those used to build the map. A row is kept only if its
                // from-code matches the corporate currency found for checkDate.
                ccList = curDao.getCCsEffectiveAfter(checkDate);
                double toCCFactor = 1;
    			Map toCCFactors = curDao.getRateWithLatestCorpCurrency(toCode, checkDate);
    			// When no corporate-currency rate exists for toCode, an empty map is returned and
    			// nothing is cached.
    			if (toCCFactors == null || toCCFactors.isEmpty()) {
    				return rateMap;
    			}
    			// Only the first entry of the map is used. Its key is the corporate currency code
    			// and its value is the rate to toCode.
    			Object toCCFactorsKey = toCCFactors.keySet().toArray()[0];
    			corpCurrforCheckDate = ((Integer)toCCFactorsKey).intValue();           
    			CurrencyConversionValue ccv = (CurrencyConversionValue) toCCFactors.get(toCCFactorsKey);
                for (int i = 0; i < ccList.size(); i++) {
                    CurrencyConversionValue ccValue = (CurrencyConversionValue) ccList.get(i);
                    if (ccValue.getConversionFromCode() != corpCurrforCheckDate) {
                        continue;
                    }
                	Date ccEffFromDate = ccValue.getConversionFromDate();
                	Date ccCreatedDate = ccValue.getCreatedDate();
                	Date ccModifiedDate = ccValue.getModifiedDate();
                	Object[] obj = new Object[2];
                	// Rows that take effect after checkDate narrow the cache validity window
                	// through nextEffFrom. Such a row is still used if it was created after
                	// checkDate.
                	if(ccEffFromDate.after(checkDate)) {
                		if(nextEffFrom == null){
                			nextEffFrom = ccEffFromDate;
                		}
                		else if(ccEffFromDate.before(nextEffFrom)) {
                			nextEffFrom = ccEffFromDate;
                		}
                		if(checkDate.after(ccCreatedDate) || 
                				checkDate.equals(ccCreatedDate)) {
                			continue;
                		}
                	}
                    // The row's to-code becomes the map key, so the map is keyed by the currency
                    // being converted from. The first row seen per code wins. A later duplicate
                    // only narrows the validity window.
                    int fromCode = ccValue.getConversionToCode();
                    if(rateMap.containsKey(new Integer(fromCode))){
                    	if(nextEffFrom == null){
                			nextEffFrom = ccEffFromDate;
                		}
                		else if(ccEffFromDate.before(nextEffFrom)){
                			nextEffFrom = ccEffFromDate;
                		}
                    	continue;
                    }
                    if(ccv == null){
                    	continue;
                    }
                    toCCFactor = ccv.getConversionFactor();

					double fromCCFactor = ccValue.getConversionFactor();
					Date ccEffToDate = ccValue.getConversionToDate();
					if (ccEffFromDate != null && ccEffFromDate.before(checkDate) && (effFrom == null || ccEffFromDate.after(effFrom))) {
						effFrom = ccEffFromDate;
					}
					if (ccEffToDate != null) {
						if (effTo == null) {
							effTo = ccEffToDate;
						} else if (ccEffToDate.after(effTo)) {
							effTo = ccEffToDate;
						}
					}

                  	// Example: if toCode has factor 2.0 and this currency has factor 0.5 against
                  	// the corporate currency, the rate is 4.0. A fromCCFactor of 0 gives Infinity
                  	// rather than an exception.
                  	obj[0] = new Double(toCCFactor / fromCCFactor);
                  	obj[1] = ccModifiedDate;
                  	rateMap.put(new Integer(fromCode), obj);
                }
				// The cache entry must expire no later than the next rate that becomes effective,
				// or a stale rate would be served after it.
				if ((effTo != null && nextEffFrom != null && effTo.after(nextEffFrom))
						|| (effTo == null && nextEffFrom != null)) {
					effTo = nextEffFrom;
				}

				// If no row started before checkDate, the key's window collapses to its end date.
				if (effFrom == null)
					effFrom = effTo;

				CCKey key = new CCKey(toCode, effFrom, effTo);
                // Empty maps are never cached, so each lookup with no results queries the database
                // again.
                if (!rateMap.isEmpty()) {
					CCCache.getInstance().setCCRateMap(key, rateMap);
                }
                return rateMap;
            } catch (SQLException xx) {
                throw new CMAppException(xx);
            }
        } else {
        	if (DEBUG) {
        		LOG.debug("*** rate map is not null for checkDate " + df.format(checkDate));
        	}
        }
        return rateMap;
    }
    
	public ArrayList getCurrencyConversions(Collection conversionKeys) throws RemoteException,
	        CMAppException{
	    getClientContext(-12345);
	    CurrencyDAO ccd = CurrencyDAO.getDAO();
	    try
	    {
	        return ccd.getCCs(conversionKeys);
	    }
	    catch (SQLException xx)
	    {
	        throw new CMAppException(xx);
	    }
	}

    public ArrayList getCurrencyConversions(PrimaryKey orgKey, Date checkDate, SQLExpr order)
            throws RemoteException, CMAppException {
        getClientContext(-12345);
        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            ArrayList orgCurrencies = new ArrayList(0);
            ArrayList ccKeys = curDao.getCCs(orgCurrencies, checkDate, order);
            return getCurrencyConversions(ccKeys);
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    public ArrayList getCurrencyConversions(Collection listOfCurrencyCodes, Date checkDate,
            SQLExpr order) throws RemoteException, CMAppException {
        getClientContext(-12345);
        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            ArrayList ccKeys = curDao.getCCs(listOfCurrencyCodes, checkDate, order);
            return getCurrencyConversions(ccKeys);
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    /**
     * get a list of active CurrencyConversion objects that can convert to the buyer organization currency.
     * @param checkDate the date to query the which date.
     * @return the list of active CurrencyConversion objects that can convert to the buyer organization currency.
     */
    public ArrayList getBuyerCurrencyConversions(Date checkDate, SQLExpr order) 
            throws CMAppException {
        getClientContext(-12345);
        try {
            CurrencyDAO curDao = CurrencyDAO.getDAO();
            return curDao.getCCsForBuyerOrg(checkDate, order);
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    /**
     * Passing 0 as the base code means neither currency gets the implicit factor of 1 unless its
     * code equals 0.
     */
    public double getConversionRate(int fromCode, int toCode, Date checkDate) throws CMAppException {
        getClientContext(-12345);
        try {
        	return getConversionRate(0, fromCode, toCode, checkDate);
        } catch (RemoteException re){
        	throw new CMAppException(re);
        }
    }

    public double getConversionRate(int orgBaseCurrencyCode, int fromCode, int toCode, Date checkDate) 
    		throws RemoteException, CMAppException {
        getClientContext(-12345);
        LOG().debug((LOG().isDebugEnabled()) ? ("getConversionFactor- fromCode: " + fromCode) : "");
        LOG().debug((LOG().isDebugEnabled()) ? ("toCode: " + toCode) : "");
        // an invalid currency code yields NaN
        if (Money.isCurrencyInvalid(fromCode) || Money.isCurrencyInvalid(toCode)) {
            LOG().debug((LOG().isDebugEnabled()) ? ("either toCode or fromCode is null, ") : "");
            return Double.NaN;
        }
        try {
            CurrencyDAO ccd = CurrencyDAO.getDAO();
            
            
            int orgBaseCode = orgBaseCurrencyCode;
            double fromCCFactor;
            // The org base currency is its own reference, so its factor is 1 without a database
            // lookup.
            if (orgBaseCode == fromCode) {
            	fromCCFactor = 1;
            } else {
            	fromCCFactor = ccd.getCC(fromCode, checkDate).getConversionFactor();
            }
            // A factor of 0 is treated as missing data and raises error 20125 instead of dividing
            // by zero.
            if (fromCCFactor == 0) {
                LOG().error("unable to find conversion info. for code: " + fromCode);
                throw new CMAppException(20125, MessagesI18N.ADMIN_CC_INVALID_FACTOR);
            }
            double toCCFactor;
            if (orgBaseCode == toCode) {
            	toCCFactor = 1;
            } else {
	            toCCFactor = ccd.getCC(toCode, checkDate).getConversionFactor();
            }
            if (toCCFactor == 0) {
                LOG().error("unable to find conversion info. for code: " + toCode);
                throw new CMAppException(20125, MessagesI18N.ADMIN_CC_INVALID_FACTOR);
            }
            // Both factors are relative to the same base. For example, from 0.5 and to 2.0 gives
            // 4.0 units of toCode per unit of fromCode.
            return toCCFactor / fromCCFactor;
        } catch (SQLException xx) {
            throw new CMAppException(xx);
        }
    }

    private void logHistory(int actionCode, String currencyCode) {
    }

    private void validateConversionRates(Collection ccValues) throws BatchException {
        // Created lazily, so a batch with no invalid factors allocates nothing.
        ArrayList invalids = null;
        Iterator iterator = ccValues.iterator();
        while (iterator.hasNext()) {
            CurrencyConversionValue value = (CurrencyConversionValue) iterator.next();
            if (value.getConversionFactor() <= 0) {
                if (invalids == null)
                    invalids = new ArrayList();
                invalids.add(value);
            }
        }

        if (invalids != null) {
            BatchException exception = new BatchException(MessagesI18N.ADMIN_CC_INVALID_FACTOR);
            Iterator itr = invalids.iterator();
            while (itr.hasNext()) {
                CurrencyConversionValue v = (CurrencyConversionValue) itr.next();
                new ErrorMessage(MessagesI18N.ADMIN_CC_INVALID_FACTOR, String.valueOf(v.getPrimaryKey()));
            }
            throw exception;
        }
    }

    /**
     * The cache is cleared before the event goes out, so listeners that react by reading rates get
     * fresh data.
     */
    private void sendCCChangeEvent() {
        AdminID adminID = new AdminID(CurrencyConstants.CURR_BUSOBJ_ID.intValue(), 0);
        AdminEvent event = new AdminEvent(3, adminID);
        CCCache.getInstance().clearCache();        
        BaseSendEvent.sendEvent(event);
    }
}
