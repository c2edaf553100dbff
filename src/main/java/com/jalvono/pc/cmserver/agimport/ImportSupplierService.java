/*
 * Saves supplier line-card rows during import and validates location attributes on the way.
 * saveRow checks that the object has a name, then splits on the target table: manufacturer or
 * commodity line-card rows with PID 55 or 100 are logged, turned into a LineCardValue and inserted
 * as a new offering, and everything else goes to the superclass save. customValidation reads the
 * continent, country and region from the request's dirty attributes and checks them against the
 * location list before it calls the superclass. validateUpdate always runs that validation first,
 * and calls the superclass check only for tables other than 3 and 4.
 */
package com.jalvono.pc.cmserver.agimport;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.supplier.SupplierService;
import com.jalvono.pc.cmserver.supplier.SupplierServiceComLC;
import com.jalvono.pc.cmserver.supplier.SupplierServiceMfrLC;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.admin.org.site.SiteDAO;
import com.jalvono.sourcing.admin.org.site.SiteValue;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class ImportSupplierService extends SupplierService implements IImportSupplierService
{
	/**
	 * Has an empty body, so a reload request leaves the object and row untouched.
	 */
	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow pRow, RequestRow pRequest, TransactionInfo pTInfo)
	throws CMAppException
	{
	}

	@Override
	protected void saveRow(IClientContext hContext, CMObjectID objID,
			BaseRow pRow, RequestRow pRequest, TransactionInfo pTInfo)
    throws CMAppException
    {
        // An object with no name cannot be saved; it fails with error 254 before any table is
        // touched.
        String number = getObjectName(hContext, objID);
        if (null == number)
        {
            throw new CMAppException(254,
                    PCMessagesI18N.APDM_INVALIDNUMBER);
        }
        
        BaseServiceTable table = getTable(pRequest.getTableID());
        int pid = pRequest.getPID();
        // Only the two line-card table types with PID 55 or 100 take the offering path; any other
        // table, or another PID on these tables, falls through to the superclass save.
        if ((table instanceof SupplierServiceMfrLC ||
        	table instanceof SupplierServiceComLC) &&
        	(pid == 55 || pid == 100))
        {
        	// History is logged before the insert, and flex data is saved after the offering
        	// exists, so a failed insert stops the flex save.
        	logHistory(hContext, objID, pRow, pRequest, pTInfo);
        	
        	this.insertOfferingsRow(hContext, objID, pRow, pRequest, pTInfo);
        	table.saveFlexTableData(hContext, objID, pRow, pRequest, pTInfo);
        }
        else
        {
        	super.saveRow(hContext, objID, pRow, pRequest, pTInfo);
        }
    }
	
	private void insertOfferingsRow(IClientContext hContext, CMObjectID objID,
		BaseRow pRow, RequestRow pRequest, TransactionInfo pTInfo) throws CMAppException
	{
		// Validation runs before the LineCardValue is built, so a bad location combination throws
		// and no offering is inserted.
		customValidation(hContext, objID, pRequest);
		
		BaseServiceTable table = getTable(pRequest.getTableID());
		
    	LineCardValue line = new LineCardValue();
    	// Object type 1 marks a manufacturer line card; every other table reaching here is the
    	// commodity one and gets 2.
    	line.setObjType(table instanceof SupplierServiceMfrLC? 1 : 2);
    	
    	line.setLineType(1);
    	line.setSupplierId(objID.getObjectID());
    	
    	this.populateAttrValues(table, pRow, line);
    	
    	// The warning carries code 80038 into insertNewOffering.
    	CMWarning warning = new CMWarning();
    	warning.setWarning(80038);
    	
    	// The else branch casts to SupplierServiceComLC; saveRow only calls this method for the
    	// two line-card table types, so the cast holds.
    	if(table instanceof SupplierServiceMfrLC)
    	{
    		((SupplierServiceMfrLC)table).insertNewOffering(hContext, line, warning);
    	}
    	else
    	{
    		((SupplierServiceComLC)table).insertNewOffering(hContext, line, warning);
    	}
	}
	
    @Override
    protected void customValidation(IClientContext hContext, CMObjectID objID, IRequest iRequest) throws CMAppException
    {
        // The request must be a RequestRow, or this cast throws ClassCastException.
        int[] attIds =((RequestRow)iRequest).getDirtyAttrIDs();
        if (attIds == null || attIds.length == 0)
        {
            // empty transaction
            return;
        }
        
        String[] dirtyValues = ((RequestRow)iRequest).getDirtyValues();
        String continent ="";
        String country ="";
        String region="";
        
        // Each location has one attribute ID per table type, and either ID fills the same
        // variable. If an ID appears twice, the later value wins. A location with no dirty value
        // stays "", which isValidateLocal treats as empty.
        for (int i = 0; i < attIds.length; i++)
        {
            // each pair holds the manufacturer and the commodity attribute ID
            if (attIds[i] == 17702
            		|| attIds[i] == 17705)
            {
                continent = dirtyValues[i];
            }
            if (attIds[i] == 17700
            		|| attIds[i] == 17703)
            {
                country = dirtyValues[i];
            }
            if (attIds[i] == 17701
            		|| attIds[i] == 17704)
            {
                region = dirtyValues[i];
            }
        }
        
        // For example, dirty continent "3" with country and region unset passes without a lookup.
        // Continent "3" with country "40" needs a matching hierarchy path, or error 80007 is
        // thrown.
        if (!isValidateLocal(continent, country, region))
        {
            throw new CMAppException(80007,
                    PCMessagesI18N.APDM_SUPPLIER_MFR_CONTINENT_COUNTRY_REGION);
        }
        
        super.customValidation(hContext, objID, iRequest);
    }
    
    @Override
    protected void validateUpdate(IClientContext hContext, CMObjectID objID,
    		RequestRow pRow, int nRID) throws CMAppException {
    	
    	this.customValidation(hContext, objID, pRow);
    	
    	// Tables 3 and 4 get only the location validation above and skip the superclass update
    	// checks.
    	if (pRow.getTableID() != 3
    			&& pRow.getTableID() != 4)
    	{
    	   super.validateUpdate(hContext, objID, pRow, nRID);
    	}
    }
    
    /** 
     * Checks that continent, country and region form a valid hierarchy in the location list.
     * Values are accepted when at most one of them is set.
     * */
    private boolean isValidateLocal (String continent, String country, String region)
    {
        boolean ret = false;
        try
        {
            // The three early branches cover every case with at most one non-empty value, so no
            // list lookup happens for them.
            if (isEmpty(continent) && isEmpty(country))
            {
                ret = true;
            }
            else if (isEmpty(continent) && isEmpty(region))
            {
                ret = true;
            }
            else if (isEmpty(country) && isEmpty(region))
            {
                ret = true;
            }
            else
            {
                // List 4598 is walked as continents, their child countries, and those countries'
                // child regions. An empty continent or country matches every entry at that level.
                // The walk returns true at the first region under a matching country, whether the
                // region is empty or its ID matches. A country with no child regions can never
                // match. When nothing matches, ret stays false.
                ADictionary instance = ADictionary.getInstance();
                ADList listContinents = instance.getList(4598);
                List items = listContinents.getListItems();
                for (Iterator ctIts = items.iterator(); ctIts.hasNext();)
                {
                    ADListItem ctItItem = (ADListItem) ctIts.next();
                    int itId = ctItItem.getID();
                    if (!isEmpty(continent) && Integer.parseInt(continent) != itId)
                    {
                        continue;
                    }
                    List children = ctItItem.getChildren();
                    for (Iterator cutIts = children.iterator(); cutIts.hasNext();)
                    {
                        ADListItem cutItItem = (ADListItem) cutIts.next();
                        itId = cutItItem.getID();
                        if (!isEmpty(country) && Integer.parseInt(country) != itId)
                        {
                            continue;
                        }

                        List children2 = cutItItem.getChildren();
                        for (Iterator ragiIts = children2.iterator(); ragiIts.hasNext();)
                        {
                            ADListItem ragItItem = (ADListItem) ragiIts.next();
                            itId = ragItItem.getID();
                            if (isEmpty(region))
                            {
                                return true;
                            }
                            if (Integer.parseInt(region) == itId)
                            {
                                return true;
                            }

                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            ret =  false;
        }

        return ret;
    }
    
    /**
     * Both null and whitespace-only strings count as empty.
     */
    private boolean isEmpty (String str)
    {
        if (str == null || str.trim().equals(""))
            return true;
        return false;
    }
    
    private void populateAttrValues(BaseServiceTable pBTable,
    	BaseRow pRow, LineCardValue pLineValueToImport)
    throws CMAppException
    {
    	// Set Manufacturer ID
    	boolean isMfrLC = pBTable instanceof SupplierServiceMfrLC; 
		// The manufacturer ID is required. A missing value makes parseInt(null) throw
		// NumberFormatException, and so does a non-numeric one, and both become a CMAppException
		// that aborts the insert.
		String rowValue = pRow.getValueByAtt(isMfrLC?
			17694 : 17535);
		int mfrId;
		try 
		{
			mfrId = Integer.parseInt(rowValue);
			pLineValueToImport.setObjId(mfrId);
		} 
		catch (NumberFormatException e1) 
		{
			throw new CMAppException();
		}
	    	
    	// Set Rating
    	int ratingId = isMfrLC? 17530 :
    		17534;
    	
    	rowValue =  pRow.getValueByAtt(ratingId);
    	// A missing rating defaults to 1. A present but non-numeric rating is silently ignored and
    	// leaves the rating unset.
    	if (null == rowValue)
    	{
    		rowValue =  String.valueOf(1);
    	}
    	
		try
		{
			int rating = Integer.parseInt(rowValue);
	    	pLineValueToImport.setRating(rating);
	    }
	    catch (NumberFormatException ex)
	    {
	    }
	
		boolean isShipToReady = true;
		
    	// Set Ship To ID
    	int shipToId = isMfrLC? 17532 :
    		17536;
	
		// When the row names a ship-to site, that site's continent, country and region keys fill
		// the line card. A missing or non-numeric ID, or an SQLException from the site lookup,
		// resets shipToId to 0 and switches to the row's own location attributes.
		rowValue =  pRow.getValueByAtt(shipToId);
		
		try 
		{
			shipToId = Integer.parseInt(rowValue);
			
			PrimaryKey pk = new PrimaryKey(shipToId);
			SiteValue shipTo = SiteDAO.getSiteDAO().getSite(pk);
			
			pLineValueToImport.setContinent(shipTo.getContinentKey().getLong().intValue());
			pLineValueToImport.setCountry(shipTo.getCountryKey().getLong().intValue());
			pLineValueToImport.setRegion(shipTo.getRegionKey().getLong().intValue());
			
		} 
		catch (NumberFormatException e2)
		{
			shipToId = 0;
			isShipToReady = false;		
		}
		catch (SQLException e3)
		{
			shipToId = 0;
			isShipToReady = false;
		}
		
		// This is set in all cases, to either the parsed site ID or 0 after a failed lookup.
		pLineValueToImport.setShipToId(shipToId);
    	
    	// The fallback reads the same attribute IDs that customValidation checks. Each value is
    	// parsed on its own, so one bad value leaves only that field unset.
    	if (!isShipToReady)
    	{
    		// Set Continent, Country and Region
    		int continentId = isMfrLC? 17702:
    			17705;
    			
    		rowValue =  pRow.getValueByAtt(continentId);
    		try
    		{
    			continentId = Integer.parseInt(rowValue);
    			pLineValueToImport.setContinent(continentId);
    			
    		} 
    		catch (NumberFormatException e4) 
    		{
    		}
    		
        	int countryId = isMfrLC? 17700:
        		17703;
        		
        	rowValue =  pRow.getValueByAtt(countryId);
        	try
        	{
        		countryId = Integer.parseInt(rowValue);
        		pLineValueToImport.setCountry(countryId);
        		
        	} 
        	catch (NumberFormatException e5) 
        	{
        	}
        	
        	int regionId = isMfrLC? 17701:
        		17704;
        		
        	rowValue =  pRow.getValueByAtt(regionId);
        	try
        	{
        		regionId = Integer.parseInt(rowValue);
        		pLineValueToImport.setRegion(regionId);
        		
        	} 
        	catch (NumberFormatException e5) 
        	{
        	}
    	}
    }
	
}
