/*
 * Offers the enabled currencies as a non-reference list that can be enumerated. IDs and display
 * values are resolved in both directions through dictionary list 12940. getListItems puts the
 * company profile's currency first. It then adds the to-code of each conversion that
 * getCurrencyConversionsVO returns for the current time.
 */
package com.jalvono.admin.server.currency;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.CurrencyConversion;
import com.jalvono.admin.server.ADCompanyProfile;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class EnabledCurrencyList implements Listable
{

    public EnabledCurrencyList()
    {}

    public String resolve(int ID)
        throws CMAppException
    {
        ADictionary ad = ADictionary.getInstance();
        ADList ccList = ad.getList(12940);
        return ccList.getListItemValueByID(ID);
    }

    public int resolve(String value)
        throws CMAppException
    {
        ADictionary ad = ADictionary.getInstance();
        ADList ccList = ad.getList(12940);
        return ccList.getListItemIDByValue(value);
    }

    public boolean isReference()
    {
        return false;
    }

    public boolean canEnumerateListItems()
    {
        return true;
    }

    public IDName[] getListItems()
        throws CMAppException
    {
        try
        {
            Date checkDate = new Date();            
            ArrayList ccList = CallbackManager.getCMObject().getCurrencyConversionsVO(checkDate);
            ADCompanyProfile profile = ADCompanyProfile.getCompanyProfile();
            int buyerCurrencyId = profile.getCurrencyID();
            ADictionary ad = ADictionary.getInstance();
            ADList allList = ad.getList(12940);
            ArrayList codesList = new ArrayList();
            // A null or empty conversion list still yields one item, the base currency, so the
            // result is never empty.
            if(ccList == null || ccList.isEmpty()){        
            	IDName temp = new IDName(buyerCurrencyId, allList.getListItemValueByID(buyerCurrencyId));
            	codesList.add(temp);
            }
            else{
                IDName temp = new IDName(buyerCurrencyId, allList.getListItemValueByID(buyerCurrencyId));
                codesList.add(temp);
	            for (Iterator iterator = ccList.iterator(); iterator.hasNext();) {
	                CurrencyConversion cc = (CurrencyConversion)iterator.next();
	                int code = cc.getConversionToCode();
	            	// The base currency is already in the list, so it is skipped here to avoid
	            	// listing it twice. Duplicates among other to-codes are not removed.
	            	if(code == buyerCurrencyId)
	            		continue;
	                temp = new IDName(code, allList.getListItemValueByID(code));
	                codesList.add(temp);
	            }
            }
            // buyerCurrencyId is the base currency.
            return (IDName[]) codesList.toArray(new IDName[0]);
        }
        catch(Exception re)
        {
            throw new CMAppException(re);
        }
    }   

    public int getReferenceType()
    {
        return -1;
    }
}
