/*
 * Turns an admin criteria node into a Listable by building a query from the criteria's stored
 * conditions, running it through a QuerySession, and reading the returned rows as IDName items or
 * ID/name lookups. The list and resolve methods all go through the private
 * getSearchResults(boolean), which rebuilds the query from m_adminCriteria on every call. The
 * public getSearchResults(String,int,int) adds one or two search-term conditions after the
 * criteria conditions, or passes a plain "*" on to getSearchResults(int). The conversion helpers
 * map the criteria's parallel lists of attributes, operators, values, connectors and lead/trail
 * counts into the arrays a QueryValueObject takes. Nothing is cached, so each lookup runs a new
 * query.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.common.client.value.QueryValueObject;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOQueryResultRow;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.ipa.pc.CMQuery;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.ui.pcm.common.ObjectUtils;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

public class AdminCriteriaBasedList implements Listable {

   /**
    * Arguments for getSearchResults(boolean): false caps the rows at
    * ADPreference.getMaxQueryResult(), and true sets search-for-all with no range.
    */
   private final static boolean LIMITED_RESULT_SET = false;
   private final static boolean FULL_RESULT_SET = true;
   
    /**
     * Supplies the queried class ID, the criteria object's conditions and boolean property 85
     * (match case); it is set once in the constructor and read by every query.
     */
    private ADCriteriaNode m_adminCriteria;

    public AdminCriteriaBasedList(ADCriteriaNode adminCriteria) {

        m_adminCriteria = adminCriteria;
    }
    
    /**
     * Runs the full, uncapped query and looks up rows by object ID. It returns null when there is
     * no table or no matching row, and the display name when exactly one row matches. It throws
     * CMAppException when two or more rows carry the same ID.
     */
    public String resolve(int ID) throws CMAppException {

        // The full set is used so that an object past the display cap still resolves.
        IBaseClientTable searchResults = getSearchResults(FULL_RESULT_SET);

        if (searchResults == null) {
            
            return null;
        }
        
        IBaseRow[] resultRows = searchResults.getRowsByObjID(ID);
        
        if (resultRows == null || resultRows.length == 0) {
            
            return null;
        }
        
        if (resultRows.length == 1) {
            
            return resultRows[0].getDisplayName();
        }
        
        throw new CMAppException();
    }

    /**
     * Reverse lookup over every row of the full result set, using String.equals, so the match is
     * exact and case-sensitive whatever the criteria's match-case property says. Example: rows
     * "Bolt" (ID 7) and "Nut" (ID 9) with value "Nut" give 9, two rows named "Nut" throw, and no
     * match gives -1.
     */
    public int resolve(String value) throws CMAppException {

        IBaseClientTable searchResults = getSearchResults(FULL_RESULT_SET);

        if (searchResults == null) {
            
            return -1;
        }
        
        int matchesFound = 0;
        int matchID = -1;
        
        for (int i = 0; i < searchResults.getRowCtr(); i++) {
            
            IBaseRow resultRow = searchResults.getRowByIndex(i);
            
            if (resultRow.getDisplayName().equals(value)) {
                
                matchesFound++;
                // Holds the last matching ID; it is only returned when exactly one match was
                // counted.
                matchID = resultRow.getObjID();
            }
        }
        
        if (matchesFound == 0) {
            
            return -1;
        }
        
        if (matchesFound == 1) {
            
            return matchID;
        }
        
        throw new CMAppException();
    }

    /**
     * Checks membership against the capped list from getListItems, so an ID that lies beyond the
     * max query result count reports false even when the criteria match it. Each call runs a new
     * query.
     */
    protected boolean isInCurrentList(int id) throws CMAppException {

        IDName[] items = getListItems();

        if (items == null || items.length == 0) {
            
            return false;
        }

        for (int i = 0; i < items.length; i++) {

            if (items[i].getID() == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports false unconditionally, even though getListItems can still build a capped list on
     * request.
     */
    public boolean canEnumerateListItems() {
        return false;
    }
    
    /**
     * Builds one IDName per row of the capped result set, in row order, carrying object ID, class
     * ID, display name and description. It returns null when the query gave no table and an empty
     * array when it gave zero rows.
     */
    public IDName[] getListItems() throws CMAppException {

        IBaseClientTable searchResults = getSearchResults(LIMITED_RESULT_SET);
        
        if (searchResults == null) {
            
            return null;
        }

        IDName[] listItems = new IDName[searchResults.getRowCtr()];
        
        for (int i = 0; i < searchResults.getRowCtr(); i++) {

            IBaseRow                 resultRow       = searchResults.getRowByIndex(i);
            final int                objectID        = resultRow.getObjID();
            String                   objectDisplayName  = null;
            String                   objectDescription  = null;
            final int                objectClassID   = resultRow.getObjClass();
            
            // A failure to read the display name is swallowed, so one row cannot abort the whole
            // list; the next step supplies a fallback.
            try { objectDisplayName = resultRow.getDisplayName(); } catch (Exception ex) {}
            
            // A null or empty display name falls back to the name on the underlying value object,
            // which is cast to VOQueryResultRow here.
            if (objectDisplayName  ==  null || "".equals(objectDisplayName)) {
            	objectDisplayName  =  ((VOQueryResultRow)resultRow.getVORow()).getName();
            }
            
            // The description attribute is chosen per class by ObjectUtils and read by row index
            // i. Any failure leaves the description null, and the check below turns null into an
            // empty string, so every IDName gets a non-null description.
            try { 
            	final int attrId = ObjectUtils.getDescriptionAttr(objectClassID);
            	objectDescription = searchResults.getValueByAtt(attrId, i); 
            } catch (Exception ex) {}
            
            if (objectDescription == null) {
            	objectDescription = "";
            }
            

            IDName objectIDName = new IDName(objectID, objectDisplayName);
            objectIDName.setClassID(objectClassID);
            objectIDName.setDescription(objectDescription);
            
            // Mark the item when the row carries a list cell with the class-specific ID
            final int classID = resultRow.getObjClass();
            switch(classID) {
            	case 11605:
            	{
            		// Every cell is scanned without breaking early; once the type is set to 1 it
            		// stays 1, and further matches only set it again.
            		for (int k = 0; k < resultRow.getCellCtr(); k++) {
            			final VOCell cell = resultRow.getCellValue(k);
            			if (cell instanceof VOCellListValue) {
            				if (cell.getID() == 0) {
                        		objectIDName.setType(1);
            				}
            			}
            		}
            	}
            	break;
              
            	case 11760:
            	{
            		for (int k = 0; k < resultRow.getCellCtr(); k++) {
            			final VOCell cell = resultRow.getCellValue(k);
            			if (cell instanceof VOCellListValue) {
            				if (cell.getID() == 11975) {
                        		objectIDName.setType(1);
            				}
            			}
            		}
            	}
            	break;
            	
            	case 11885:
            	{
            		for (int k = 0; k < resultRow.getCellCtr(); k++) {
            			final VOCell cell = resultRow.getCellValue(k);
            			if (cell instanceof VOCellListValue) {
            				if (cell.getID() == 0) {
                        		objectIDName.setType(1);
            				}
            			}
            		}
            	}
            	break;

            	case 17570:
            	{
            		for (int k = 0; k < resultRow.getCellCtr(); k++) {
            			final VOCell cell = resultRow.getCellValue(k);
            			if (cell instanceof VOCellListValue) {
            				if (cell.getID() == 10900) {
                        		objectIDName.setType(1);
            				}
            			}
            		}
            	}
            	break;
            }
            
            listItems[i] = objectIDName;
        }
        
        return listItems;
    }

    /**
     * Reports true unconditionally: list values refer to objects of the class that
     * getReferenceType returns.
     */
    public boolean isReference() {
        return true;
    }

    /**
     * Any exception while reading the class ID, including one from a null criteria node, yields -1
     * instead of propagating.
     */
    public int getReferenceType() {
        try {
            return m_adminCriteria.getClassID();
        } catch (Exception ex) {
            return -1;
        }
    }
    
    /**
     * Looks up the QuerySession bean and creates a CMQuery for the criteria's class. It adds the
     * converted criteria conditions when there are any and sets match case from property 85. It
     * restricts result types to filter bit 1 and caps the range in limited mode. Any exception
     * along the way comes back wrapped in a CMAppException.
     */
    private IBaseClientTable getSearchResults(boolean getAllObjects) throws CMAppException {
        
        try {
            
            QuerySession    baseSession = (QuerySession) ClientBeanLookup.getBaseSessionBean(5);
            CMQuery         cmQuery     = (CMQuery) CMObjectFactory.createObjectByClass(5, m_adminCriteria.getClassID());
            
            int             criteriaClassID = m_adminCriteria.getCriteriaObj().getClassID();
            CriteriaInfo    conditions      = m_adminCriteria.getCriteriaObj().getCriteriaInfo();
            
            QueryValueObject        queryValueObject    = null;
            
            // With no attribute conditions, no criteria object is added, and the query runs only
            // with the class it was created for.
            if (conditions.attrIDList.size() > 0) {
                
                // One zero entry per condition; the same array is passed for all three trailing
                // constructor parameters.
                int[] arrayOfZeroes = new int[conditions.attrIDList.size()];
                arrayOfZeroes = initArray(arrayOfZeroes);
                
                // The parallel lists are converted element by element. Attribute IDs are unboxed.
                // Operators need the attribute at the same index to detect multi-list attributes,
                // so attrIDList must be at least as long as operList. Values may be rewritten into
                // cascade-list ID strings. Connectors and lead/trail counts are copied.
                queryValueObject = new QueryValueObject(
                        toArrayOfInts(conditions.attrIDList), 
                        convertAdminRelOpsToCMRelOps(conditions.operList, criteriaClassID, conditions.attrIDList),
                        convertAdminValueToCMValue(criteriaClassID, conditions.attrIDList, conditions.operList, conditions.valueList),
                        convertAdminLogicalOpsToCMLogicalOps(conditions.andOrList),
                        toArrayOfInts(conditions.leadList),  
                        toArrayOfInts(conditions.trailList),
                        arrayOfZeroes, arrayOfZeroes, arrayOfZeroes);

                cmQuery.addQueryCriteria(queryValueObject);
            }

            // true requests all objects; in that mode the range below is left at its default.
            cmQuery.setIsWebSearchForAll(getAllObjects);
            cmQuery.setQueryMatchCase(m_adminCriteria.getPropBooleanValue(85));

            java.util.BitSet queryResultTypeFilter = new java.util.BitSet();
            queryResultTypeFilter.set(1);    // we are only getting objects!
            QueryExecutionParams qParams = new QueryExecutionParams(0, 0, queryResultTypeFilter);
            java.util.BitSet specificOptions = new java.util.BitSet();
            qParams.setSpecificSearchOptions(specificOptions);
            
            // Limited mode: for example, a preference of 200 limits getListItems and
            // isInCurrentList to 200 rows.
            if (getAllObjects == false) {
                
                qParams.range = ADPreference.getMaxQueryResult();
            }

            qParams.fromHTMLClient = true;
            
            CMObjectKey queryKey = cmQuery.getObjectKey();
            
            // Callers treat a null table as "no results".
            return baseSession.executeQuery(-12345L, queryKey, null, qParams);
        } catch (Exception ex) {
            
            throw new CMAppException(ex);
        }
    }

    /**
     * Called only from the "*" path of the public search. It builds the same criteria-only query
     * but never sets search-for-all, and its range is the smaller of maxLen and the preference.
     * Example: maxLen 50 with a preference of 200 gives 50, and maxLen 500 gives 200. Unlike the
     * other two query builders, it does not set fromHTMLClient.
     */
    private IBaseClientTable getSearchResults(int maxLen) throws CMAppException {
        
        try {
            
            QuerySession    baseSession = (QuerySession) ClientBeanLookup.getBaseSessionBean(5);
            CMQuery         cmQuery     = (CMQuery) CMObjectFactory.createObjectByClass(5, m_adminCriteria.getClassID());
            
            int             criteriaClassID = m_adminCriteria.getCriteriaObj().getClassID();
            CriteriaInfo    conditions      = m_adminCriteria.getCriteriaObj().getCriteriaInfo();
            
            QueryValueObject        queryValueObject    = null;
            
            if (conditions.attrIDList.size() > 0) {
                
                int[] arrayOfZeroes = new int[conditions.attrIDList.size()];
                arrayOfZeroes = initArray(arrayOfZeroes);
                
                queryValueObject = new QueryValueObject(
                        toArrayOfInts(conditions.attrIDList), 
                        convertAdminRelOpsToCMRelOps(conditions.operList, criteriaClassID, conditions.attrIDList),
                        convertAdminValueToCMValue(criteriaClassID, conditions.attrIDList, conditions.operList, conditions.valueList),
                        convertAdminLogicalOpsToCMLogicalOps(conditions.andOrList),
                        toArrayOfInts(conditions.leadList),  
                        toArrayOfInts(conditions.trailList),
                        arrayOfZeroes, arrayOfZeroes, arrayOfZeroes);

                cmQuery.addQueryCriteria(queryValueObject);
            }

            cmQuery.setIsWebSearchForAll(false);
            cmQuery.setQueryMatchCase(m_adminCriteria.getPropBooleanValue(85));

            java.util.BitSet queryResultTypeFilter = new java.util.BitSet();
            queryResultTypeFilter.set(1);
            QueryExecutionParams qParams = new QueryExecutionParams(0, 0, queryResultTypeFilter);
            java.util.BitSet specificOptions = new java.util.BitSet();
            qParams.setSpecificSearchOptions(specificOptions);

            final int       nMaxDisplay = ADPreference.getMaxQueryResult();
            qParams.range = maxLen < nMaxDisplay ? maxLen : nMaxDisplay;

            CMObjectKey queryKey = cmQuery.getObjectKey();
            return baseSession.executeQuery(-12345L, queryKey, null, qParams);
        } catch (Exception ex) {
            
            throw new CMAppException(ex);
        }
    }

    /**
     * Searches within the criteria for objects whose per-class attribute matches searchValue, by
     * appending one or two conditions after the criteria conditions. flag 0 picks the combined
     * name/number/description attribute; any other flag picks the name/number attribute of the
     * base class. flag -1 also switches the operator to 4 and trims a trailing '*'. maxLen -1
     * means the preference maximum. The method returns null when the base class has no searchable
     * attribute.
     */
    public IBaseClientTable getSearchResults(String searchValue, int flag, int maxLen) throws CMAppException {
        
        try {
            QuerySession    baseSession = (QuerySession) ClientBeanLookup.getBaseSessionBean(5);
            CMQuery         cmQuery     = (CMQuery) CMObjectFactory.createObjectByClass(5, m_adminCriteria.getClassID());
            
            int             criteriaClassID = m_adminCriteria.getCriteriaObj().getClassID();
            // The dictionary node for the criteria class is cast to AbstractClassObject; a node of
            // another type throws, and the error comes back wrapped in a CMAppException.
            AbstractClassObject    criteriaClass      = (AbstractClassObject)ADictionary.getInstance().getNodeByID(criteriaClassID);
            // Walk up to the topmost class of the hierarchy
            int nBaseLevelClassID = criteriaClassID;
            AbstractClassObject curIterClass = criteriaClass.getSuperiorNode();
            while (null != curIterClass) {
            	nBaseLevelClassID = curIterClass.getID();
            	curIterClass = curIterClass.getSuperiorNode();
            }
            CriteriaInfo    conditions      = m_adminCriteria.getCriteriaObj().getCriteriaInfo();
            // Base classes 11595 and 11976 get two extra conditions; every other base class gets
            // one.
            int nAddAttrCount = 1;
            if((nBaseLevelClassID == 11595) || (nBaseLevelClassID == 11976)) {
            	nAddAttrCount = 2;
            }
            // For one-extra classes, a bare "*" skips the search term and only runs the criteria
            // query, capped at maxLen or at the preference when maxLen is -1. For the two-extra
            // classes, "*" is still appended as a value.
            if((searchValue.compareToIgnoreCase("*") == 0) && (nAddAttrCount != 2)) {
            	return getSearchResults(maxLen == -1 ? ADPreference.getMaxQueryResult() : maxLen);
            }

            // The name/number lookup uses the topmost class; when flag is 0 it is replaced by the
            // description lookup, which also maps subclass nodes.
            int addAttrId = getNameNumberAttIDByBaseClassID(nBaseLevelClassID);
            if(flag == 0) {
            	addAttrId = getNameNumberDescAttrID(nBaseLevelClassID);
            }
            
            // 0 comes from either table for unlisted classes, and -1 comes from class 2000010001
            // in the name/number table. Both stop the search and return null, which callers must
            // handle.
            if((addAttrId == 0) || (addAttrId == -1)) {
            	return null;
            }
            
            // Each array is sized to its source list plus the extra conditions, so the appended
            // entries follow directly after the criteria entries. valueList is sized from
            // attrIDList.
            int[] operList = new int[conditions.operList.size() + nAddAttrCount];
            String[] valueList = new String[conditions.attrIDList.size() + nAddAttrCount];
            int[] andOrList = new int[conditions.andOrList.size() + nAddAttrCount];
            int[] leadList = new int[conditions.leadList.size() + nAddAttrCount];
            int[] trailList = new int[conditions.trailList.size() + nAddAttrCount];
            int[] attIDList = new int[conditions.attrIDList.size() + nAddAttrCount];
            int i = 0;
            for(i = 0; i < conditions.attrIDList.size(); i++) {
            	attIDList[i] = ((Integer)conditions.attrIDList.get(i)).intValue();
            }
            for(i = 0; i < conditions.operList.size(); i++) {
            	// The same per-element conversion as the bulk helpers, written into the longer
            	// arrays.
            	operList[i] = convertAdminRelOpToCMRelOp(((Integer)conditions.operList.get(i)).intValue(), criteriaClassID, ((Integer)conditions.attrIDList.get(i)).intValue());
            }
            // Map the latest-version criterion value to the $LatestVersion token
            for(i = 0; i < conditions.attrIDList.size(); i++) {
	            if((((Integer)conditions.attrIDList.get(i)).intValue() == 3622) && (((String)conditions.valueList.get(i)).compareToIgnoreCase("-27") == 0)) {
	            	conditions.valueList.set(i, "$LatestVersion");
	            }
	            valueList[i] = convertAdminValueToCMValue(criteriaClassID, ((Integer)conditions.attrIDList.get(i)).intValue(), ((Integer)conditions.operList.get(i)).intValue(), (String)conditions.valueList.get(i));
            }
            
            for(i = 0; i < conditions.andOrList.size(); i++) {
            	andOrList[i] = convertAdminLogicalOpToCMLogicalOp(((Integer)conditions.andOrList.get(i)).intValue());
            }
            // The last criteria connector is forced to 1, the same code the appended conditions
            // use, so the criteria block is joined to the search term with that connector.
            if(conditions.andOrList.size() > 0) {
            	andOrList[(conditions.andOrList.size() - 1)] = 1;
            }
            
            for(i = 0; i < conditions.leadList.size(); i++) {
            	leadList[i] = ((Integer)conditions.leadList.get(i)).intValue();
            }
            // Together with the trail increment below, this raises the first lead count and the
            // last trail count by one, so the criteria conditions are enclosed as a whole before
            // the search term.
            if(conditions.attrIDList.size() > 0) {
            	leadList[0]++;
            }
            
            for(i = 0; i < conditions.trailList.size(); i++) {
            	trailList[i] = ((Integer)conditions.trailList.get(i)).intValue();
            }
            if(conditions.attrIDList.size() > 0) {
            	trailList[(conditions.trailList.size() - 1)]++;
            }
            
            // i still holds conditions.trailList.size() from the previous loop and serves as the
            // slot for the single appended condition. This matches index attrIDList.size() when
            // the parallel lists have the same length.
            if((nBaseLevelClassID != 11595) && (nBaseLevelClassID != 11976)) {
            	 attIDList[i] = addAttrId;
            	 // For base classes 18444 and 4974, the condition uses operator 17 and the raw
            	 // search value, whatever the flag.
            	 if((nBaseLevelClassID == 18444) || 
            			 (nBaseLevelClassID == 4974)) {
            		 operList[i] = 17;
            		 valueList[i] = searchValue;
            	 }
            	 else {
	                 // flag -1 uses operator 4 and drops one trailing '*' unless it is the only
	                 // character. For example, "abc*" becomes "abc", while "a*b" and "*" stay as
	                 // they are. Other flags use operator 17 with the value unchanged.
	                 if(flag == -1) {
	                	 operList[i] = 4;
	    	            int endIndex = searchValue.lastIndexOf('*');
	    	            if(endIndex != -1) {
	    	            	if(endIndex == (searchValue.length() - 1)) {
	    	            		if(endIndex != 0) {
	    	            			searchValue = searchValue.substring(0,endIndex);
	    	            		}
	    	            	}
	    	            }
	                 }
	                 else {
	                	 operList[i] = 17;
	                 }
	                 valueList[i] = searchValue;
            	 }
                 // The appended condition gets connector 1 and lead and trail counts of 1, which
                 // makes it a group on its own.
                 andOrList[i] = 1;
                 leadList[i] = 1;
                 trailList[i] = 1;
            }
            else {
	           	// Two-extra classes append a pair of conditions starting at index operList.size().
	           	// The first tests attribute 12643 or 12081 with operator 23 against "1". The
	           	// second tests 2000007864 or 2000007849 with operator 17 against searchValue. The
	           	// lead counts 1,0 and trail counts 0,1 enclose the two together.
	           	i = conditions.operList.size();
	           	attIDList [i] = ((nBaseLevelClassID == 11595)?12643:12081);
	           	i++;
	             attIDList[i] = ((nBaseLevelClassID == 11595)?2000007864:2000007849);
	            i = conditions.operList.size();
	            operList[i] = 23;
	            i++;
	            operList[i] = 17;
	            i = conditions.operList.size();
	            valueList[i] = "1";
	            i++;
	            valueList[i] = searchValue;
	            i = conditions.operList.size();
	            andOrList[i] = 1;
	            i++;
	            andOrList[i] = 1;
	            i = conditions.operList.size();
	            leadList[i] = 1;
	            i++;
	            leadList[i] = 0;
	            i = conditions.operList.size();
	            trailList[i] = 0;
	            i++;
	            trailList[i] = 1;
	            i=0;
            }
            
            QueryValueObject queryValueObject = null;
            // One zero entry per condition, including the appended ones.
            int[] arrayOfZeroes = new int[conditions.attrIDList.size() + nAddAttrCount];
            arrayOfZeroes = initArray(arrayOfZeroes);
            
            queryValueObject = new QueryValueObject(
                    attIDList, 
                    operList,
                    valueList,
                    andOrList,
                    leadList,  
                    trailList,
                    arrayOfZeroes, arrayOfZeroes, arrayOfZeroes);

            cmQuery.addQueryCriteria(queryValueObject);
            cmQuery.setQueryMatchCase(m_adminCriteria.getPropBooleanValue(85));

            // Unlike the criteria-only queries, no result-type filter bit is set here; only
            // specific search option 6 is set.
            QueryExecutionParams qParams = new QueryExecutionParams(0, 0, new java.util.BitSet());
            java.util.BitSet specificOptions = new java.util.BitSet();
            specificOptions.set(6);
            qParams.setSpecificSearchOptions(specificOptions);

            final int       nMaxDisplay = ADPreference.getMaxQueryResult();
            // Example: maxLen -1 with a preference of 200 gives a range of 200, maxLen 30 gives
            // 30, and maxLen 900 gives 200.
            if(maxLen == -1) {
            	maxLen = nMaxDisplay;
            }
            qParams.range = maxLen < nMaxDisplay ? maxLen : nMaxDisplay;

            qParams.fromHTMLClient = true;
            
            CMObjectKey queryKey = cmQuery.getObjectKey();
            
            return baseSession.executeQuery(-12345L, queryKey, null, qParams);
        } catch (Exception ex) {
            
            throw new CMAppException(ex);
        }
    }
    
    // Name/number attribute searched for the given base class; 0 or -1 if none
    private int getNameNumberAttIDByBaseClassID(int classID) {
        // Classes not in the switch fall through the empty default and keep 0.
        int attrID = 0;
        switch (classID) {
            case 901:
                attrID = 1001;
                break;
            case 931:
                attrID = 1047;
                break;
            case 1435:
                attrID = 1754;
                break;
            case 1476:
                attrID = 1648;
                break;
            case 3091:
                attrID = 8071;
                break;
            case 3103:
                attrID = 3110;
                break;
            case 4010:
                attrID = 4029;
                break;
            case 4750:
                attrID = 4856;
                break;
            case 4974:
                attrID = 2000007845;
                break;
            case 6145:
                attrID = 6173;
                break;
            case 10309:
                attrID = 10355;
                break;
            case 11595:
                attrID = 11617;
                break;
            case 2000001115:
                attrID = 2000001124;
                break;
            case 11749:
                attrID = 11882;
                break;
            case 11976:
                attrID = 12077;
                break;
            case 12650:
                attrID = 12673;
                break;
            case 16423:
                attrID = 14824;
                break;
            case 16428:
                attrID = 13925;
                break;
            case 2000004415:
                attrID = 2000004284;
                break;
            case 16616:
                attrID = 14472;
                break;
            case 17544:
                attrID = 17523;
                break;
            case 18007:
                attrID = 18040;
                break;
            case 18444:
                attrID = 2000007863;
                break;
            case 2000010001:
                attrID = -1;
                break;
            case 2000002893:
                attrID = 2000002615;
                break;
            case 2000001998:
                attrID = 2000001969;
                break;
            default:
        }
        return attrID;
    }

    // Combined name/number/description attribute for the given class; 0 if none
    private int getNameNumberDescAttrID(int classID) {
    	// A dictionary node of object type 13 is replaced by its ADSubClass class ID before the
    	// switch, so subclass nodes map the same way as their class. A missing node keeps the
    	// given ID, and any dictionary exception returns 0.
    	try {
            ADNode    adNode      = ADictionary.getInstance().getNodeByID(classID);
            
            if (null != adNode) {
            	if (adNode.getObjType() == 13) {
            		classID = ((ADSubClass)adNode).getClassID();
            	}
            }
        } catch (Exception e) {
            return 0;
        }
        // Several class IDs share one attribute; for example, 11885 and 11976 both return
        // 2000007849.
        switch (classID) {
            case 901:
            case 9000:
            case 10000:
                return 2000007848;
            case 931:
            case 1450:
            case 6000:
            case 7000:
            case 8000:
            case 10516:
            case 11000:
            case 11907:
                return 2000007841;
            case 1435:
            case 1442:
                return 2000007862;
            case 1476:
            case 1483:
                return 2000007852;
            case 3091:
            case 8010:
            case 8020:
            case 8030:
                return 2000007866;
            case 3103:
            case 3122:
                return 2000007851;
            case 4010:
            case 4428:
            case 4928:
                return 2000007844;
            case 4750:
            case 4878:
            case 4895:
                return 2000007846;
            case 4974:
            case 4983:
                return 2000007845;
            case 6145:
            case 6159:
            case 2000008297:
                return 2000007855;
            case 10309:
            case 10321:
            case 10338:
                return 2000007842;
            case 11595:
            case 11605:
                return 2000007864;
            case 11749:
            case 11760:
                return 2000007859;
            case 11761:
            case 12650:
            case 12662:
                return 2000007856;
            case 11885:
                return 2000007849;
            case 11976:
                return 2000007849;
            case 16423:
            case 16433:
                return 2000007858;
            case 16428:
            case 16441:
                return 2000007860;
            case 16616:
            case 16635:
                return 2000007861;
            case 17544:
            case 17570:
                return 2000007857;
            case 18007:
            case 18022:
            case 18387:
                return 2000007843;
            case 18444:
            case 18451:
                return 2000007863;
            case 2000001018:
            case 2000001115:
            case 2000001119:
            case 2000002445:
            case 2000002467:
                return 2000007853;
            case 2000001992:
            case 2000001998:
                return 2000007854;
            case 2000002339:
            case 2000002367:
            case 2000002395:
            case 2000002423:
            case 2000002882:
            case 2000002893:
            case 2000005735:
            case 2000005977:
                return 2000007850;
            case 2000004409:
            case 2000004415:
                return 2000007847;
            default:
                return 0;
        }
    }

    /**
     * Converts each operator together with the attribute at the same index. A null operator list
     * gives null, and adminAttrs must be at least as long as adminRelOps.
     */
    private int[] convertAdminRelOpsToCMRelOps(List adminRelOps, int classID, List adminAttrs) throws Exception {
        
        if (adminRelOps == null) {
            
            return null;
        }
        
        int[] cmRelOps = new int[adminRelOps.size()];
        
        for(int i = 0; i < adminRelOps.size(); i++) {
            
            cmRelOps[i] = convertAdminRelOpToCMRelOp(((Integer)adminRelOps.get(i)).intValue(), classID, ((Integer)adminAttrs.get(i)).intValue());
        }
        
        return cmRelOps;
    }
    
    /**
     * Most codes pass through unchanged, including codes with no case, such as 13, which falls
     * through to the final return. The exceptions are: 2 and 3 become 28 and 30 on a multi-list
     * attribute, admin 28 becomes 29, and 31 and 32 become 23 and 24. Example: 2 on a multi-list
     * attribute gives 28, and on a plain attribute it gives 2.
     */
    private int convertAdminRelOpToCMRelOp(int adminRelOp, int classID, int adminAttr) throws Exception {
        
        switch(adminRelOp) {
        	
            case 1:  return 1;
            case 2:
            	if(isAttributeMultiListAttribute(classID, adminAttr)) {
            		return 28;
            	}
            	return 2;
            case 3:
            	if(isAttributeMultiListAttribute(classID, adminAttr)) {
            		return 30;
            	}
            	return 3;
            case 4:  return 4;
            case 5:  return 5;
            case 6:  return 6;
            case 7:  return 7;
            case 8:  return 8;
            case 9:  return 9;
            case 10: return 10;
            case 11: return 11;
            case 12: return 12;
            case 18: return 18;
            case 19: return 19;
            case 20: return 20;
            case 22: return 22;
            case 23: return 23;
            case 24: return 24;
            case 25: return 25;
            case 26: return 26;
            case 27: return 27;
            case 28: return 29;
            case 31: return 23;
            case 32: return 24;
        }
        
        return adminRelOp;
    }
    
    /**
     * True only when ADAtt finds the attribute for the class, it has a list data type, and its att
     * type is 2. A missing attribute gives false.
     */
    private boolean isAttributeMultiListAttribute(int classID, int attrID) throws Exception{
    	boolean isMultiList = false;
    	ADAtt attribute = ADAtt.getAttribute(classID, attrID);
    	if(attribute != null) {
	    	if (attribute.isListDataType()) {
	    		final int listType = attribute.getAttType();
	    		if (listType == 2) {
	    			isMultiList = true;
	    		}
	    	}
    	}
    	return isMultiList;
    }
    
    /**
     * Same test as isAttributeMultiListAttribute, additionally requiring isCascadeList().
     */
    private boolean isAttributeMultiListAttributeAndHasCascadeList(int classID, int attrID) throws Exception{
    	boolean retVal = false;
    	ADAtt attribute = ADAtt.getAttribute(classID, attrID);
    	if(attribute != null) {
    		if (attribute.isListDataType()) {
    			final int listType = attribute.getAttType();
    			if (listType == 2) {
    				if(attribute.isCascadeList()) {
    					retVal = true;
    				}
    			}
    		}
    	}
    	return retVal;
    }
    
    /**
     * Converts each value with the attribute and operator at the same index; a null value list
     * gives null. The "-27" value of attribute 3622 is rewritten in the caller's own list, so the
     * CriteriaInfo kept by the criteria node shows "$LatestVersion" afterwards.
     */
    private String[] convertAdminValueToCMValue(int classID, List adminAttrs, List adminRelOps, List adminValues) throws Exception {
        
        if (adminValues == null) {
            
            return null;
        }
        
        String[] cmValues = new String[adminValues.size()];
        
        for (int i = 0; i < adminValues.size(); i++) {
            
            if((((Integer)adminAttrs.get(i)).intValue() == 3622) && (((String)adminValues.get(i)).compareToIgnoreCase("-27") == 0)) {
            	adminValues.set(i, "$LatestVersion");
            }
            
            cmValues[i] = convertAdminValueToCMValue(classID, ((Integer)adminAttrs.get(i)).intValue(), ((Integer)adminRelOps.get(i)).intValue(), (String)adminValues.get(i));
        }
        
        return cmValues;
    }

    // Cascade list values are replaced by the CSV of the branch's sub item IDs
    private String convertAdminValueToCMValue(int classID, int adminAttr, int adminRelOp, String adminValue) throws Exception {
    	// Operators 25–27 convert only values on cascade multi-list attributes, while 31 and 32
    	// always convert. The branch ID is the text after the last '.', or the whole value when
    	// there is no dot. Example: "12.34.56" gives branch 56, and sub-items [7,8,9] give
    	// "7,8,9". A non-numeric tail throws NumberFormatException, which the query builders wrap
    	// in CMAppException. All other operators return the value unchanged.
    	String str;
        switch(adminRelOp) {
	        case 25:
	        case 26:
	        case 27:
	        	if(isAttributeMultiListAttributeAndHasCascadeList(classID, adminAttr)) {
	        		str = adminValue;
	        		final int nIdx = adminValue.lastIndexOf(".");
	        		if(nIdx != -1) {
	        			str = adminValue.substring(nIdx + 1, adminValue.length());
	        		}
	        		final int branchID = Integer.parseInt(str);
	        		final ADListItem listObj = ADictionary.getCascadeListItem(branchID);
	        		// toCSVString returns null when the branch has no sub item array.
	        		return toCSVString(listObj.getSubItemIDs());
	        	}
	        	break;
	        case 31:
	        case 32:
	        {
	        	str = adminValue;
	        	final int nIdx = adminValue.lastIndexOf(".");
	        	if(nIdx != -1) {
	        		str = adminValue.substring(nIdx + 1, adminValue.length());
	        	}
	        	final int branchID = Integer.parseInt(str);
	        	final ADListItem listObj = ADictionary.getCascadeListItem(branchID);
	        	return toCSVString(listObj.getSubItemIDs());
	        }
        }
        return adminValue;
    }
    
    /**
     * Maps each connector in order; a null list gives null. Every code comes back unchanged: 1 and
     * 2 through their cases, and any other code through the final return.
     */
    private int[] convertAdminLogicalOpsToCMLogicalOps(List adminLogicalOps) {
        
        if (adminLogicalOps == null) {
            
            return null;
        }
        
        int[] cmRelOps = new int[adminLogicalOps.size()];
        
        for (int i = 0; i < adminLogicalOps.size(); i++) {
            
            cmRelOps[i] = convertAdminLogicalOpToCMLogicalOp(((Integer)adminLogicalOps.get(i)).intValue());
        }
        
        return cmRelOps;
    }
    
    private int convertAdminLogicalOpToCMLogicalOp(int adminLogicalOp) {
        
        switch(adminLogicalOp) {
            
            case 1: return 1;
            case 2: return 2;
        }
        
        return adminLogicalOp;
    }
    
    /**
     * Unboxes each element, so every element must be an Integer or the cast throws
     * ClassCastException; a null list gives null.
     */
    private int[] toArrayOfInts(List listOfIntegers) {
        
        if (listOfIntegers == null) {
            
            return null;
        }

        int[] arrayOfInts = new int[listOfIntegers.size()];
        
        for (int i = 0; i < listOfIntegers.size(); i++) {
            
            arrayOfInts[i] = ((Integer)listOfIntegers.get(i)).intValue();
        }
        
        return arrayOfInts;
    }

    /**
     * Sets every element to 0 in place and returns the same array; null gives null.
     */
    private int[] initArray(int[] arrayOfInts) {
        
        if (arrayOfInts == null) {
            
            return null;
        }

        for (int i = 0; i < arrayOfInts.length; i++) {
            
            arrayOfInts[i] = 0;
        }
        
        return arrayOfInts;
    }
    
    /**
     * Joins the values with commas and no spaces, so [7,8,9] gives "7,8,9". The buffer starts at
     * five characters per value. A null array gives null, and a count of 0 gives "".
     */
    private String toCSVString (IntArray arrayOfInts){
         if (arrayOfInts == null) {
            return null;
        }

        StringBuilder buffer = new StringBuilder(arrayOfInts.getCount() * 5);

        for (int i = 0; i < arrayOfInts.getCount(); i++) {
            if (i > 0) {
                buffer.append(",");
            }
            buffer.append(arrayOfInts.get(i));
        }

        return buffer.toString();
    }
    
    /**
     * Returns the maximum number of query results configured in the admin preferences.
     * @return an int
     */
    @SuppressWarnings("unused")
	private int getMaximumEnumerationCount() {
        
        return ADPreference.getMaxQueryResult();
    }
}
