package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemServicePend;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class BasePartService extends BaseService implements
        IBasePartService {

    /**
     * Builds a new <code>BasePartService</code>.
     */
    public BasePartService() {
        super();
    }

    /**
     * Gets the id of the table which contains all substance.
     * Subclasses override this method.
     * 
     * @return 0 if table id is not supported.
     */
    @Override
    public int getSubstanceTableID() {
        return 0;
    }

    /**
     * Gets the id of the table which contains the released composition.
     * This method may be implemented by sub-class.
     * 
     * @return 0 if the table id is not supported. 
     */
    @Override
    public int getReleasedCompositionTableID() {
        return 0;
    }

    /**
     * Gets the id of the table which contains the substance compliance.
     * Subclasses override this method.
     * @return 0 if the table id is not supported.
     */
    @Override
    public int getComplianceTableID() {
        return 0;
    }

    /**
     * Adds released composition rows and substance rows into the part.
     * 
     * @param hContext operation context
     * @param item part id
     * @param version version of the part
     * @param tableId table id
     * @param warnings warnings to log transaction
     * @param changeId change id
     * @param site site id
     * @param attrIDArray attribute ids to override the tables.
     * @param valueArray string values of the attributes. The first dimension
     * must be the same as attrIDArray.
     * @param specIds spec ids involved in this calling
     * @param subsIds substance ids involved in this calling.
     * @return the rows returned by appendUpdateCompositionRows
     * @throws CMAppException
     */
    @Override
    public ArrayList prePopulateSubstanceRowInfo(IClientContext hContext,
            CMObjectID item,
            int version,
            int tableId,
            CMWarning[] warnings,
            CMObjectID changeId,
            CMObjectID site,
            int[][] attrIDArray,
            String[][] valueArray,
            int[] specIds,
            int[] subsIds
            ) throws CMAppException{
        validateSubstanceRowInfo(attrIDArray, valueArray, specIds, subsIds );
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObjectInServer(item);
        return appendUpdateCompositionRows(hContext, item, warnings,
                changeId, site, attrIDArray, valueArray,
                specIds, subsIds);
    }

   /**
    * Appends or updates Released Compositions. Sub class should override
    * this method if the item class supports released composition.
    * Otherwise, return null.
    * @param hContext operation context
    * @param itemId item id
    * @param warnings warnings to log transaction
    * @param changeId change id
    * @param attrIDArray attribute ids for override 
    * @param valueArray string values of attributes for override
    * @param specIDs spec ids involved in this calling
    * @param subsIDs substance ids involved in this calling
    * @return null here
    * @throws CMAppException
    */
    protected ArrayList appendUpdateCompositionRows(
            IClientContext hContext,
            CMObjectID itemId, 
            CMWarning[] warnings, CMObjectID changeID, CMObjectID site,
            int[][] attrIDArray,
            String[][] valueArray, 
            int[] specIDs, 
            int[] subsIDs) throws CMAppException {
        return null;
    }
    
    /**
     * Adds substance rows into the part.
     * 
     * @param hContext operation context
     * @param item part id
     * @param version version of the part
     * @param tableID table id
     * @param warnings warnings to log transaction
     * @param changeId change id
     * @param attrIDArray attribute ids to override the tables.
     * @param valueArray string values of the attributes. The first dimension
     * must be the same as attrIDArray.
     * @param specIds spec ids involved in this calling
     * @param subsIds substance ids involved in this calling.
     * @return null here
     * @throws CMAppException
     */
    @Override
    public IBaseRow[] appendUpdateSubstanceRows(IClientContext hContext,
            CMObjectID item,
            int version,
            int tableID,
            CMWarning[] warnings,
            CMObjectID changeId, CMObjectID site,
            int[][] attrIDArray,
            String[][] valueArray,
            int[] specIds,
            int[] subsIds) throws CMAppException {
        return null;
    }
    
    /**
     * This method is called by propagateMappingAttValues() to retrieve the
     * mapping attributes in the part class. These mapping attributes are the
     * attributes whose values will be updated after a composition change.
     * <p>
     * The key of the Hashtable is the class table name such as PAGE_TWO, etc.
     * The value of the Hashtable is another Hashtable. The key of the
     * second-level Hashtable is the composition attribute id, and the value is
     * the mapping attribute id which it updates.
     * 
     * @param context operation context.
     * @param item item id.
     * @param compositionTableId composition table id.
     * @return a Hashtable containing mapping info.
     * @throws CMAppException
     */
    private Hashtable getMappingAttributes(IClientContext context,
            CMObjectID item, int compositionTableId) throws CMAppException {
        Hashtable result = new Hashtable();
        Hashtable tableAtts = null;
        List mappingAtts = new ArrayList();
        IBaseService service = ServiceLookup.getService(item);
        int[] attIds = service.getTable(compositionTableId)
                .getTableColumnInfo(context, item).getAttIDList();
        
        for (int i=0; i<attIds.length; i++) {
            CMAttInfo attInfo = getAttInfo(context, item, attIds[i]);
            // Property 625 holds the id of the mapping attribute; it must be a positive number for
            // this composition attribute to be mapped.
            if (attInfo.getPropValue(625) != null &&
                attInfo.getPropValue(625).length() > 0 &&
                attInfo.getPropIntValue(625) > 0) {
                
                int mappingAttID = Integer.parseInt(attInfo.getPropValue(625));
                CMAttInfo mappingAttInfo = getAttInfo(context, item,
                        mappingAttID);
                if (mappingAttInfo != null) {
                    String tableName = mappingAttInfo.getColTableName();
                    // the table that stores flex-fields.
                    if (tableName == null || tableName.equals("")) {
                        tableName = "AGILE_FLEX";
                    }
                    
                    tableAtts = (Hashtable) result.get(tableName);
                    if (tableAtts == null) {
                        tableAtts = new Hashtable();
                    }
                        
                    Integer idInt = new Integer(mappingAttID);
                    // Each mapping attribute is fed by the first composition attribute that maps
                    // to it; later composition attributes mapping to the same target are ignored.
                    if (!mappingAtts.contains(idInt)) {
                        tableAtts.put(new Integer(attIds[i]), idInt);
                        mappingAtts.add(idInt);
                    }
                    // The table entry is put back even when nothing was added, so a table can map
                    // to an empty Hashtable; callers check size() before using it.
                    result.put(tableName, tableAtts);
                }
            }
        }                
        return result;
    }
    
    
    /**
     * This method is to update the mapping attributes in the part with
     * new values after any change to released composition.
     * 
     * @param context operation context
     * @param classId class id of the parts
     * @param objIds part ids
     * @param compositionIds compostion ids
     * @param compositionTableId composition table id
     */    
    @Override
    public void propagateMappingAttValues(IClientContext context,
            int classId,
            int[] objIds, int[] compositionIds, int compositionTableId)
            throws CMAppException {
        // Only the first part's class and id are used to find the mapping attributes, so every
        // part in objIds is assumed to share the same class layout; an empty objIds throws.
        CMObjectID objID = new CMObjectID(classId, objIds[0]);
        Hashtable result = getMappingAttributes(context, objID, compositionTableId);

        // hashtable to contain all mapping between the composition attributes
        // and mapping attributes.
        Hashtable p2Atts = (Hashtable) result.get("PAGE_TWO");
        Hashtable p3Atts = (Hashtable) result.get("PAGE_THREE");
        Hashtable flexAtts = (Hashtable) result.get("AGILE_FLEX");

        // Weight is always propagated, even when no mapping attributes are found.
        propagateWeightValues(context, classId, compositionTableId, compositionIds);
        if (p2Atts != null && p2Atts.size() > 0) {
            propagateFlexValues(context, classId, objIds, compositionIds,
                     "PAGE_TWO", compositionTableId, p2Atts);
        }
        if (p3Atts != null && p3Atts.size() > 0) {
            propagateFlexValues(context, classId, objIds, compositionIds,
                     "PAGE_THREE", compositionTableId, p3Atts);
        }
        if (flexAtts != null && flexAtts.size() > 0) {
            propagateCustomFlexValues(context, classId, objIds, compositionIds,
                     "AGILE_FLEX", compositionTableId, flexAtts);
        }
	        // Classes other than the two part classes refresh their tables through a related
	        // service: 1483 through 1476 and 2000004409 through 2000004415. Any other class has no
	        // cached tables invalidated.
	        if (classId != 10000 && classId != 9000) {
		        if(classId == 1483){
		            IBaseService srv = ServiceLookup.getService(1476);
		            for (int i =0; i < objIds.length; i++){
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 0); 
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 4); 
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 5);
		            }
		        } else if(classId == 2000004409){
		            IBaseService srv = ServiceLookup.getService(2000004415);
		            for (int i =0; i < objIds.length; i++){
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 0); 
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 4); 
		            	srv.invalidateTable(context,new CMObjectID(classId, objIds[i]), 5);
		            }
		        }
	        } else {//part classes: invalidate the cached tables.
	            for (int i=0; i < objIds.length; i++) {
	                ObjectAgent.invalidateTable(
	                        new CMObjectID(classId, objIds[i]), 0);
	                ObjectAgent.invalidateTable(
	                        new CMObjectID(classId, objIds[i]), 11);
	                ObjectAgent.invalidateTable(
	                        new CMObjectID(classId, objIds[i]), 12);
	                ObjectAgent.invalidateTable(
	                        new CMObjectID(classId, objIds[i]), 1);                    
	                ObjectAgent.invalidateTable(
	                        new CMObjectID(classId, objIds[i]), 2);                    
	            }
	        }
        
    }   
        
    
    private void propagateWeightValues(IClientContext hContext, 
            int classId,
            int compositionTableId,
            int[] compositionIds) 
            throws CMAppException {
        
    	int weightAtt = 0;
    	int declWeight = 0;
    	int mapAtt = 0;
    	
    	// Each class reads its declared weight from its own attribute and writes to its own weight
    	// attribute; any class other than 1483 or 2000004409 gets the third pair.
    	if (classId == 1483) {
    		declWeight = 2000001433;
    		weightAtt = 2000004613;
    	} else if (classId == 2000004409) {
    		declWeight = 2000001444;
    		weightAtt = 2000002162;
    	} else {
    		declWeight = 2000001399;
    		weightAtt = 2000004612;
    	}
    	
    	// get the attribute ID value to be used
    	CMAttInfo att = AgAdminData.getClassAttribute(hContext,
    			classId,
    			declWeight);	
    	
    	mapAtt = att.getPropIntValue(625);
    	// Whatever mapping the admin data holds in property 625, the fixed weight attribute for
    	// the class always wins, so the lookup above only fails if the attribute itself is absent.
    	if (mapAtt != weightAtt) {
    		mapAtt = weightAtt;
    	}

    	((BaseReleasedCompositionDAO) ServiceLookup.getService(classId)
        .getTable(compositionTableId).getTableDAO()).propagateCompositionWeightToPart(
             hContext,
             classId,
             mapAtt,
             compositionIds);
    }
    
    /**
     * This method updates the mapping attributes from the given page table
     * in the part with new values after any change to released composition.
     * <p>
     * It is an auxiliary method for propagateMappingAttValues.
     * 
     * @param context operation context
     * @param objIds part ids
     * @param attrs mapping info between composition attributes and mapping
     * attributes.
     */    
    private void propagateFlexValues(IClientContext context,
             int classId,
             int[] objIds, int[] compositionIds,
             String tableName, int compositionTableId,
             Hashtable attrs)
             throws CMAppException {
    	BaseReleasedCompositionDAO compositionDao=null;
    	try {
    		compositionDao = (BaseReleasedCompositionDAO) ServiceLookup.getService(classId)
    		.getTable(compositionTableId).getTableDAO();
    		compositionDao.propagateFlexValues(context,classId,objIds,compositionIds,tableName,attrs);
    	} catch(Exception e) {
    		throw CMAppException.convertException(e);
    	}
    }
    
    /**
     * This method updates the mapping attributes from the AGILE_FLEX table
     * in the part with new values after any change to released composition.
     * <p>
     * It is an auxiliary method for propagateMappingAttValues.
     * 
     * @param context operation context
     * @param objIds part ids
     * @param attrs mapping info between composition attributes and mapping
     * attributes.
     */    
    private void propagateCustomFlexValues(IClientContext context,
             int classId,
             int[] objIds, int[] compositionIds,
             String tableName, int compositionTableId,
             Hashtable attrs)
             throws CMAppException {
        BaseReleasedCompositionDAO compositionDao=null;
        try {
            compositionDao = (BaseReleasedCompositionDAO) ServiceLookup.getService(classId)
            .getTable(compositionTableId).getTableDAO();
            compositionDao.propagateCustomFlexValues(context,classId,objIds,compositionIds,tableName,attrs);
        } catch(Exception e) {
            throw CMAppException.convertException(e);
        }
    }

    /**
     * 
     * @param attrIDs
     * @param attID
     * @return the index of the attribute id in the array. 
     * -1 if not found.
     */
    private int getAttIDIndex(int[] attrIDs, int attID){
        int sz = attrIDs.length;
        for (int j = 0; j < sz; j++)
            if (attrIDs[j] == attID)
                return j;
        return -1;
    }

    @Override
    public Map validateSubstances(Collection subsNames, boolean isName) throws CMAppException {
        return null;
    }


    private void validateSubstanceRowInfo(int[][] attrIDArray, String[][] valueArray,
            int[] specIds, int[] subsIds) throws CMAppException {
    }
    
    /*
     * (non-Javadoc)
     * This method populates the composition rows information so they can be update/insert into composition table. 
     * The spec ids are populated into the spec id field after this method is executed. 
     * In case the spec is not found, then an exception is collected. Supplier ids are
     * replaced by list values carrying the supplier name.
     */
    @Override
    public void prepareCompositionInfo(CMObjectKey objKey, int tableId,
            int[][] attrIDArray, VOCell[][] valueArray, CMWarning[] warnings)
              throws CMAppException, BatchException {
         BatchException be = null;

         BaseServiceReleasedComposition compositionTable = 
                 (BaseServiceReleasedComposition)this.getTable(tableId);
         int compAttId = compositionTable.getCompositionTypeAttID();
         
         int  supplierIDAttrID = compositionTable.getSupplierAttID();
         int  specIDAttrID = compositionTable.getSpecIDAttID();
         int  specNameAttID = compositionTable.getSpecAttID();

      
        
         StringArray specNames = new StringArray();
         IntArray specNameIndexCollect = new IntArray();

      // Every row must include the composition type attribute; a row without it is added to the
      // batch error, and its spec index is recorded as -1.
      for (int i=0; i < attrIDArray.length; i++) {
              
              try {

                  if (!BaseUtil.foundAttID(attrIDArray[i], compAttId)) {
                      specNameIndexCollect.add(-1);
                      throw new CMAppException(90208, 
                             PCMessagesI18N.PGC_IMPORT_NO_COMPOSITION_TYPE);
                  }
                  
                  boolean isSpecIDAvailable = BaseUtil.foundAttID(attrIDArray[i], specIDAttrID);
                  int specNameIndex = getAttIDIndex(attrIDArray[i], specNameAttID);
                  
                  // One index is recorded for each row that gets this far, even -1, so that
                  // addRowObjIdInfo can line them up with the rows; a row that failed earlier
                  // has -1 recorded for it.
                  specNameIndexCollect.add(specNameIndex);
                  
                  
                   if (!isSpecIDAvailable && specNameIndex >= 0)
                    {
                      VOCell spec = valueArray[i][specNameIndex];
                      if(spec != null) {
                          if (spec.getValueString() != null) {
                              // Spec names are trimmed and kept without repeats; addRowObjIdInfo
                              // then looks them up trimmed and in upper case, so the map keys are
                              // expected to be upper case.
                              specNames.appendUnique(spec.getValueString().trim());
                          }
                      }                  

                    }    

              }
              catch (CMAppException e){
                  if (be == null) 
                      be = new BatchException();
                  be.add(e);
              }
      }
        
      try{
          if ( specNames != null && specNames.size() > 0) {
          Hashtable specInfo = ((BaseReleasedCompositionDAO)this.getTable(tableId).getTableDAO()).
                      getSpecInfoByName(specNames);
                 // This runs only when at least one spec name was found; otherwise no spec id
                 // column is added to any row.
                 addRowObjIdInfo(attrIDArray, valueArray, specNameIndexCollect.toArray(), specIDAttrID, specInfo);
                       
         }//end if
       }//if spec name has values
      catch (BatchException bex) {
          if (be == null)  
              be = bex;               
          else 
              be.addAll(bex);
      }
               
     //populate the supplier info
          
      IntArray supplierIds = new IntArray();
      IntArray supplierIdIndexCollect = new IntArray();
      for( int i=0; i < attrIDArray.length; i++){
        int supplierIDIndex = getAttIDIndex(attrIDArray[i], supplierIDAttrID);
        supplierIdIndexCollect.add(supplierIDIndex);
        
            if (supplierIDIndex >= 0){
                VOCellID supplier =
                (VOCellID)valueArray[i][supplierIDIndex];
            
              if (supplier != null)
              {
                  // Only positive supplier ids are looked up; 0 or a negative id is left as it
                  // was.
                  if (supplier.getID() > 0)
                  supplierIds.appendUnique(supplier.getID());
              }
            }//end if           
      }//end for

     //look up the supplier names by id.
     if (supplierIds.size() > 0) {
       
         Hashtable supplierInfo = ((BaseReleasedCompositionDAO)this.getTable(tableId).getTableDAO()).
                getSupplierInfoByID(supplierIds);

             //update the supplier values.
            
             for (int i=0; i < valueArray.length; i++) {
          	   
           		 int suplierIDIndex = supplierIdIndexCollect.get(i);
           		 if(suplierIDIndex >= 0){
               		VOCellID supplier =
                 	(VOCellID)valueArray[i][suplierIDIndex];
              	if (supplier != null)
              	{
              		if (supplier.getID() > 0)
                  {
                  	String supplierName = (String)supplierInfo.get(
                  			new Integer(supplier.getID()));
                  	// A known supplier id is replaced by a list value that carries its name; an
                  	// unknown id raises error 584 for that row, and the other rows are still
                  	// updated.
                  	if (supplierName != null)
                  	{
                  		valueArray[i][suplierIDIndex] = new VOCellListValue(
                  	    supplier.getID(), supplierName);
                  	}
                  	else{
                  		CMAttInfo attInfo =
                          AgAdminData.getClassAttribute(
                              new CMObjectID(objKey), supplierIDAttrID);
                  		CMAppException e = new CMAppException(584,
                          	PCMessagesI18N.APDM_ATTR_INVALID_VALUE,
                          	String.valueOf(supplier.getID()), attInfo.getColName());
                  		ErrorInfo err =
                          	new ErrorInfo(new Integer(i));
                  		e.setInfo(err);
                  		if (be == null) be = new BatchException();
                  		be.add(e);
                  	}// else 
                  }//if
              	}//if
           		 }//if           	  
             }//for
         
      }
    // Errors from all three stages are collected and thrown together at the end, after valueArray
    // has been changed in place.
    if (be != null && be.iterator().hasNext()) {
            throw be;
        }    
}//end method

    private void addRowObjIdInfo(int [][] attrIDArray, VOCell[][] valueArray,
            int[] keyIndex, int attID, Map objIDInfo) throws BatchException {

        BatchException batchEx = new BatchException();
        int[] attrIDs = null;
        VOCell[] cellValues = null;

        int len = attrIDArray.length;
        int[] mergedIDArray = null;
        VOCell[] mergedValueArray = null;
        for (int i=0; i<len; i++) {
            try {
                attrIDs = attrIDArray[i];
                cellValues = valueArray[i];
                // The merged arrays are cleared for each row so that a value left from the row
                // before is not reused.
                mergedIDArray = null;
                VOCell cellValue = null;
                if (attrIDs != null && attrIDs.length > 0) {
                    int length = attrIDs.length;
                    // An index of -1 means the row has no spec name column, so the row stays as it
                    // is.
                    if (keyIndex[i] >= 0) {
                        cellValue = cellValues[keyIndex[i]];
                    }

                    Object specObj = null;
                    int specID = -1;

                    if (cellValue != null) {

                        String objName = cellValue.getValueString();

                        // With a cell but a null name, specID stays -1 and a spec id cell of -1 is
                        // still added to the row.
                        if (objName != null) {

                            specObj = objIDInfo.get(objName.trim().toUpperCase());

                            if (specObj == null)
                                throw new CMAppException(90210,
                                               PCMessagesI18N.PGC_IMPORT_SPEC_NOT_EXIST, objName);
                            specID = ((Integer) specObj).intValue();

                        }

                        // The spec id is added as one more column, so a row of 3 attributes
                        // becomes 4, with attID matched to the new VOCellID.
                        mergedIDArray = new int[length+1];
                        mergedValueArray = new VOCell[length+1];
                        BaseUtil.mergeArrays(attrIDs, cellValues,
                                new int[] {attID},
                                new VOCell[] {new VOCellID(specID)},
                                mergedIDArray, mergedValueArray);
                     }
                }

                // Rows with no spec cell, or with an empty attribute array, keep their original
                // arrays.
                if (mergedIDArray == null) {
                    mergedIDArray = attrIDs;
                    mergedValueArray = cellValues;
                }
            } catch (CMAppException e){

                ErrorInfo err = new ErrorInfo(new Integer(i));
                e.setInfo(err);
                batchEx.add(e);
                // A row whose spec cannot be found keeps its original arrays, and the error
                // records the row index.
                continue;
            }

            attrIDArray[i] = mergedIDArray;
            valueArray[i] = mergedValueArray;

        }

        if (batchEx.iterator().hasNext()) {
            throw batchEx;
        }
    }

    /**
     * Gets the id of the attribute which contains the parent id in the 
     * substance table in the given classId. 
     * The substance table can be a released composition table too. It
     * shall be the same substance table id as in the hierarchical structure.
     * 
     * @return 0 if classId does not have substance class.
     */
    @Override
    public int getSubstanceRowParentIDAttrID(int classId) {
        // Class 1483 has its own parent id attribute, and the two part classes share one; any
        // other class has none and gets 0.
        switch (classId) {
        case 1483:
        	return 2000007586;
        case 9000:
        case 10000:
        	return 2000011076;
        default:
            return 0;
        }
    }
    
    /**
     * Active one composition record by composition id and propagate data.
     * 1.Active the record given by composition id.
     * 2.For external compositions, delete archived records over the number limit.
     * 3.Otherwise add the compliance spec if needed, set the part spec dirty
     *   flag and register for compliance rollup.
     * 4.Log History. 
     * 
     * @param hContext - PC context
     * @param objID - object ID
     * @param changeKey - change ID
     * @param compositionId - id of the row in Composition Table
     * @param warning - the return value, only for PC 
     * @throws CMAppException
     */
    @Override
    public void activeCompositionByRowId(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int compositionId, CMWarning warning) throws CMAppException{

        //Only supported for part and substance class.
        if (objID.getObjClass() != 10000 && objID.getObjClass() != 9000 && objID.getObjClass() != 1483) {        
            return;
        }
               
        //1.Active specify composition record.
         BaseReleasedCompositionDAO compositionDao = null;
         int compositionTableId = getReleasedCompositionTableID();
         BaseServiceReleasedComposition compositionService = (BaseServiceReleasedComposition)(getTable(compositionTableId));
         compositionDao = (BaseReleasedCompositionDAO)compositionService.getTableDAO();

         //check the object id.
         if (compositionDao.getCompositionObjId(compositionId) != objID.getObjectID())
             return;
         
         //Active the record.
         int specId = compositionDao.activeCompositionByRowId(hContext, objID, compositionId);
         
         TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
         boolean isExternalComposition = compositionDao.isExternalComposition(compositionId);
         if (!isExternalComposition) {

             // A compliance spec is added only for a positive spec id, and only when there is no
             // change or the change id is 0 or more.
             if (specId > 0 && (changeKey == null || (changeKey != null && changeKey.getObjID() >= 0))) {   
                compositionDao.addComplianceSpecIfNeed(hContext,objID,changeKey,specId);
             }
             
             //Set the dirty flag for part spec for calculated the compliance in IndiItem mode.
             RollupWriteDAO dao = RollupWriteDAO.getInstance();
             List objKeys = new ArrayList(1);
             objKeys.add(objID.getKey());
             List changeKeys = new ArrayList(1);
             boolean isItem = true;
             // Class 1483 is marked dirty without a change key; item classes are marked with the
             // change key.
             if ( objID.getObjClass() == 1483 )
                 isItem = false;
             else {
                 changeKeys.add(changeKey);
             }
             
             dao.setPartSpecDirty(isItem, objKeys, changeKeys);
            
            // Register for compliance rollup.
             if( isItem ) {
                 // A change class of -1 means the change key is not real, so it is found again
                 // from the composition row before the event is registered.
                 if(changeKey != null && changeKey.getObjClass() == -1){
                	 changeKey = compositionDao.getChangeKeyFromComposition(hContext, compositionId);
                 }
                 // A null changeKey reaches this constructor with no check.
                 DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, new CMObjectID(changeKey));
                 rollupEvent.registerDiffRollupEvent(info);
            } else {
                DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, null);
                rollupEvent.registerDiffRollupEvent(info);
            }
         } else {              
             //2.Get PCM Preference to get the value of number.
             ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
             // Preference 5004 property 1010 gives the number of archived compositions to keep;
             // getNeedDeleteCompositionIds uses it to pick which ones to delete.
             int number = prefNode.getPropIntValue(1010);              
             List deleteList = compositionDao.getNeedDeleteCompositionIds(objID,changeKey, compositionId, number);
             if(deleteList != null){
                 compositionDao.deleteArchivedCompositions(deleteList);
             }
         }

         ObjectAgent.invalidateTable(objID, getComplianceTableID());
         ObjectAgent.invalidateTable(objID, compositionTableId);
         
         // Log history only when there is no change or the change has a real class.
         if (changeKey == null ||  changeKey.getObjClass() > 0) {
	         
	         HashMap attNames = new HashMap();
	         HashMap attValues = new HashMap();
	         int[] languages = null;
	        
	    	 //History log should be generated in all languages.
	    	 languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
	    	 int contextLangId = hContext.getLangID();
	    	 int action = 171;
	         BaseRow row = compositionService.getRow(hContext, objID, compositionId);
	         BaseServiceHistory historyTable = this.getHistoryTable();
	         int attId = compositionService.getCompositionTypeAttID();
	         CMAttInfo attInfo = AgAdminData.getClassAttribute(objID , attId);  
	         // The composition type cell is assumed to be a list value and not null, because its
	         // id is read with no check.
	         VOCellListValue compoCellValue = (VOCellListValue) row.getCellValueByAtt(attId);
	         int intType = compoCellValue.getID();
	         String strType = "";
	         try {
		         // One text is built that holds the composition type in every language, so the
		         // context language is switched for each one and then restored, even when
		         // getSelectionString throws.
		         for (int i=0; i < languages.length; i++) {
			         int langID = languages[i];
			         hContext.setLangID(langID);
			         // For example, with languages 0 and 4 this gives PATTERN0:type PATTERN4:type
			         // PATTERN.
			         strType += LocaleUtil.HISTORY_PATTERN + langID + ":" + attInfo.getSelectionString(intType);
		         }
		         strType += LocaleUtil.HISTORY_PATTERN;
		         hContext.setLangID(contextLangId);
	         } catch (Exception e) {
			     hContext.setLangID(contextLangId);
	         }
	         
	         attNames.put(new Integer(attId), attInfo);
	         attValues.put(new Integer(attId), strType);
	         attId = compositionService.getSupplierAttID();
	         VOCellListValue cell = (VOCellListValue)row.getCellValueByAtt(attId);
	         if (cell != null)
	         {
	             String supplierName = cell.getDisplayString();
	             attInfo = AgAdminData.getClassAttribute(objID, attId);
	             attNames.put(new Integer(attId), attInfo);
	             attValues.put(new Integer(attId), supplierName);
	         }
	         
	         //get Spec Name
	         attId = compositionService.getSpecAttID();
	         String specName = row.getValueByAtt(attId);
	         if (specName != null) {
	             attInfo = AgAdminData.getClassAttribute(objID, attId);
	             attNames.put(new Integer(attId), attInfo);
	             attValues.put(new Integer(attId), specName);                
	         }
	         //Build the history details from composition type, supplier and spec.
	         String details = ItemUtil.buildInactiveCompositionHistoryDetails(hContext, attNames, attValues);
	         String revNumber = null;
	         // The revision number is read only for a change with a positive id; otherwise history
	         // is logged with a null revision.
	         if (changeKey != null && changeKey.getObjID() > 0) {
	             revNumber = IItemService.INSTANCE.getRevNumber(hContext, objID, new CMObjectID(changeKey));
	         }
	         historyTable.appendHistory(hContext, objID, action, 0, null, null, revNumber, details, info);
	         ObjectAgent.invalidateTable(objID, getHistoryTableID());
         }
    }     

    /**
     * Set the Part's Composition ( SubstanceCompositionRows)
     * Records to active. activeCompositionforExternalRollup().
     * 
     * @param hContext - PC context
     * @param objID - object ID
     * @param changeKey - change ID
     * @param compositionId - id of the row in Composition Table
     * @param warning - the return value, only for PC 
     * @throws CMAppException
     */
   @Override
   public void activeCompositionforExternalRollup(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int compositionId, CMWarning warning) throws CMAppException{

       //Only supported for part, substance and part family class.
       if (objID.getObjClass() != 10000 && objID.getObjClass() != 9000 && objID.getObjClass() != 1483 && objID.getObjClass() != 2000004409) {        
           return;
       }

       //1.Active specify composition record.
        BaseReleasedCompositionDAO compositionDao = null;
        int compositionTableId = getReleasedCompositionTableID();
        BaseServiceReleasedComposition compositionService = (BaseServiceReleasedComposition)(getTable(compositionTableId));
        compositionDao = (BaseReleasedCompositionDAO)compositionService.getTableDAO();

         //Active the record.
         int specId = compositionDao.activeCompositionByRowId(hContext, objID, compositionId);
         // A spec id of 0 means nothing was made active, so the call is rejected as an invalid
         // parameter before any archived rows are deleted.
         if(specId == 0){
             throw new CMAppException(292,
                     PCMessagesI18N.APDM_INVALID_PARAM);
         }
        
         //2.Get PCM Preference to get the value of number.
         ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
         int number = prefNode.getPropIntValue(1010);              
         List deleteList = compositionDao.getNeedDeleteCompositionIds(objID,changeKey, compositionId, number);
         if(deleteList != null){
             compositionDao.deleteArchivedCompositions(deleteList);
         }
         
         //3.
         ObjectAgent.invalidateTable(objID, getComplianceTableID());
         ObjectAgent.invalidateTable(objID, compositionTableId);
         
   }
   
    /**
     * Deletes the given released composition row and invalidates the
     * cached composition table.
     * 
     * @param hContext
     * @param obj
     * @param change
     * @param site
     * @param warning
     * @param compositionId id of the composition row; nothing is done if not positive
     * 
     * @throws CMAppException
     */
    @Override
    public void deleteComposition(IClientContext hContext, CMObjectID obj, CMObjectID change, 
		        					          CMObjectID site, CMWarning warning, int compositionId) 
                                                  throws CMAppException {
        // A composition id of 0 or less does nothing, and the cached table is left alone.
        if (compositionId <= 0) return;
        ((BaseReleasedCompositionDAO) getTable(getReleasedCompositionTableID()).getTableDAO()).
                         deleteComposition(compositionId);
        // Remove the cached tables.
        ObjectAgent.invalidateTable(obj, getReleasedCompositionTableID());
    }

    /**
     * Appends or updates a row to a table by table ID.
     * @param hContext operation context
     * @param objID item id
     * @param request action code, table id, row id, dirty values
     * @return row info
     * @throws CMAppException
     */
    @Override
    public IBaseRow appendUpdateRow(IClientContext hContext, CMObjectID objID,
                                    RequestRow request) throws CMAppException{
        int objClassId = objID.getObjClass();
        int tableId = request.getTableID();
        // set composition id to the cache before update substance table.
        if ((objClassId == 10000 || objClassId == 9000) &&
            (tableId == 20 || 
            	tableId == 23)) {
            BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            cache.setCompositionID(request.getParentRowID());
        }
        if (objClassId == 1483 && (tableId == 7 || tableId == 12)) {
        	BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            cache.setCompositionID(request.getParentRowID());
        }
        if (objClassId == 2000004409 && tableId == 9) {
        	BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            cache.setCompositionID(request.getParentRowID());
        }        
        // Register for compliance rollup and create DiffRollupEvent work entry only   
        // if it is really occur to the row for Part/Moldless cutter.
        if ((objClassId == 10000 || objClassId == 9000 || objClassId == 1483) || 
        		(objClassId == 2000004409 && isForPartFamilyType(hContext,objID))) {
            registerEventForDiffRollup(hContext, objID, request, false);
        }        
        
        return super.appendUpdateRow(hContext,objID,request);
    }
    
    /**
     * Adds substance rows into the part.
     * 
     * @param hContext operation context
     * @param objID part id
     * @param version version of the part
     * @param tableID table id
     * @param warnings warnings to log transaction
     * @param requests the Request rows containing information about the row
     * 
     * @return the appended rows
     * @throws CMAppException
     */
 	@Override
 	public IBaseRow[] appendUpdateSubstanceRows(IClientContext hContext,
             CMObjectID objID,
             int version,
             int tableID,
             CMWarning[] warnings,
             RequestRow[] requests)
               throws CMAppException, BatchException { 

          BatchException be = new BatchException();
          // Both result arrays are sized from warnings, not requests, so a warnings array longer
          // than requests runs past the end of requests.
          IBaseRow[] irows = new IBaseRow[warnings.length];
          RequestRow request;
          
          int objClassId = objID.getObjClass();
          BaseServiceTable table = getTable(tableID);
          

		 BaseSubstanceRow workRows[] = new BaseSubstanceRow[warnings.length];
         for (int i = 0; i < warnings.length; i++) {

             IBaseRow irow = null;

             request = requests[i];
             int tableId = request.getTableID();
             // set composition id to the cache before update substance table.
             if ((objClassId == 10000 || objClassId == 9000) &&
                 (tableId == 20 || tableId == 23)) {
                 BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
                 cache.setCompositionID(request.getParentRowID());
             }
             if (objClassId == 1483 && (tableId == 7 || tableId == 12)) {
            	 BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
                 cache.setCompositionID(request.getParentRowID());
             }
             if (objClassId == 2000004409 && tableId == 9) {
            	 BaseSubstanceCache cache = (BaseSubstanceCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
                 cache.setCompositionID(request.getParentRowID());
             } 
          // Register for compliance rollup and create DiffRollupEvent work entry only   
             // if it is really occur to the row for Part/Moldless cutter.
             if ((objClassId == 10000 || 
                  objClassId == 9000 || 
                  objClassId == 1483) || 
                     (objClassId == 2000004409 && isForPartFamilyType(hContext,objID))) {              
                 registerEventForDiffRollup(hContext, objID, request, false);
             }

       
              CMObjectID keepRev = hContext.getRevForPart();
              try {
                 // The PID is set to 100 so that, in the dirty-value loop below, an attribute
                 // missing from the table is always checked rather than passed over.
                 request.setPID(100);
                 TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
                 tInfo.addRefreshLockedObject(objID);
                 BaseRow workRow = table.appendNewRow(hContext, objID, request);
                 request.setRowID(workRow.getID());

                 // The revision in the context is switched to the request's revision while cell
                 // values are set, then restored, also when a CMAppException is caught.
                 hContext.setRevForPart(request.getRevision());
                 
                 VOTableColumnInfo columnInfo = workRow.getColumnInfo();
                 int[] dirtyIDs = request.getDirtyAttrIDs();
                 int len = (dirtyIDs == null) ? 0 : dirtyIDs.length;
                 String[] dirtyValues = request.getDirtyValues();
                 for (int j=0; j<len; j++) {
                     int attID = dirtyIDs[j];
                     int col = columnInfo.findColumn(attID);
                     // An attribute with no column is skipped only if it exists for the class but
                     // is disabled; an enabled attribute, or one with class id 0 or less, raises
                     // error 279 for this row.
                     if (col < 0) {
                         // Attributes not in the table are skipped when disabled;
                         // otherwise they are reported as bad attributes.
                         if (request.getPID() == 100) {
                             int classID = objID.getObjClass();
                             if (classID > 0) {
                                 ADAtt att = ADAtt.getAttribute(classID, attID);
                                 if (!att.isEnabled()) {
                                     continue;
                                 }
                             }
                             CMAppException cme = new CMAppException(279,
                                 PCMessagesI18N.APDM_BADATTRIBUTE,
                                 String.valueOf(attID));
                             cme.setAttInfo(attID);
                             throw cme;
                         }
                     } else {
                         String oldStr = workRow.getValue(col);
                         if (oldStr == null) oldStr = "";
                         String newStr =  dirtyValues[j];
                         if (newStr == null) newStr = "";
                         // Null and empty count as the same value, so setting an empty string over
                         // a null never calls setCellValue.
                         if (!oldStr.equals(newStr)) {
                             workRow.setValue(col, newStr);
                            	 workRow = table.setCellValue(hContext, objID, workRow, 
                                              request, tInfo, attID, oldStr);

                             oldStr = null;
                             newStr = null;
                         }
                     }
                 }

                 dirtyIDs = null;
                 dirtyValues = null;
                 rowValidation(hContext, objID, workRow, request);
               hContext.setRevForPart(keepRev); 
             irows[i] = workRow.getVORow();
			       // A row that failed leaves a null entry in workRows and irows, and that null is
			       // still passed to insertSubstanceRowsToPart.
			       workRows[i] = (BaseSubstanceRow) workRow;             
             } // END TRY        
             catch(CMAppException e){
               hContext.setRevForPart(keepRev);
               // error 930 aborts the whole batch.
               if(e.getErrorID() == 930)
                 throw e;
               
               e.setKeyInfo(i);
               be.add(e);
             }

           }
		   
		   BaseCompositionSubstanceDAO compositionDao = (BaseCompositionSubstanceDAO) table.getTableDAO();
           // All rows go into the part under the parent row id of the first request, so every
           // request in one call is assumed to share the same parent composition.
           compositionDao.insertSubstanceRowsToPart(hContext, workRows, objID, requests[0].getParentRowID(), 4);		  
		  // Only the part classes, working on the base revision (id 0), set flag 10 on the pending
		  // revision, and only if it is not set already.
		  if( (objClassId == 10000 || objClassId == 9000) &&
              (requests[0].getRevision().getObjectID() == 0 )) {

              ItemServicePend table2 = (ItemServicePend)ServiceLookup.getService(objID).getTable(2);
              CMObjectFlags flag = null;
              flag = table2.getFlags(hContext, objID, 0,0);
              if ( !flag.get(10) ) {
                  SetupDAO setupDAO = SetupDAO.getInstance();
                  setupDAO.updateRevFlag(objID.getObjectID(), 0, 0, 10, 1);
              }
              table2 = null;
              flag = null;
          }
		   
       // Errors are thrown only after the successful rows have been inserted, so a partly failed
       // batch still keeps its good rows.
       if (be.iterator().hasNext()){
           be.setVersion(version);
           throw be;
       }

        return irows;
	
	
    } //END METHOD 
	
    /**
     * Sets calculated compliance for a part and spec.
     * 
     * @param hContext operation context
     * @param warning change warnings
     * @param objID part id
     * @param changeID change id
     * @param specID spec id
     * @param calVal calculated or average. 0~6
     * @throws CMAppException
     */
    public void setCalculatedComplianceForPartSpecByEx(IClientContext hContext,
            CMWarning warning, CMObjectID objID, CMObjectID changeID,
            int specID, int calVal) throws CMAppException{
    	// The value must be between 0 and 6 inclusive; checking it first stops a bad value from
    	// ever reaching the database.
    	if (calVal < 0 || calVal > 6)
            throw new CMAppException(90229,
            		 PCMessagesI18N.PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE);
        boolean isSet = RollupWriteDAO.getInstance().setCalculatedComplianceForPartSpecByEx(objID, changeID, specID, calVal);
        if (isSet) {
            ObjectAgent.invalidateTable(objID, getComplianceTableID());
            ObjectAgent.invalidateTable(objID, getReleasedCompositionTableID());
            // A part family has no rollup registered, only its cached tables invalidated.
            if (objID.getObjClass() != 2000004409) {
            	TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
                DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, changeID);
                rollupEvent.registerDiffRollupEvent(info);
            }
        }else
            throw new CMAppException(90224,
                    PCMessagesI18N.PGC_PART_HAS_NO_SPEC); 
    }
    

    /**
     * Sets calculated compliance for a part and spec.
     * 
     * @param hContext operation context
     * @param warning change warnings
     * @param objID part id
     * @param changeID change id
     * @param specID spec id
     * @param calVal calculated or average. 0~6
     * @throws CMAppException
     */
    public void setCalculatedComplianceForPartSpec(IClientContext hContext,
            CMWarning warning, CMObjectID objID, CMObjectID changeID,
            int specID, int calVal) throws CMAppException{
        // Same 0 to 6 range check as setCalculatedComplianceForPartSpecByEx; the two differ only
        // in which RollupWriteDAO method they call.
        if (calVal < 0 || calVal > 6)
            throw new CMAppException(90229,
                    PCMessagesI18N.PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE);
        boolean isSet = RollupWriteDAO.getInstance().setCalculatedComplianceForPartSpec(objID, changeID, specID, calVal);
        if (isSet) {
            ObjectAgent.invalidateTable(objID, getComplianceTableID());
            ObjectAgent.invalidateTable(objID, getReleasedCompositionTableID());
            if (objID.getObjClass() != 2000004409){
            	 TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
                 DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, changeID);
                 rollupEvent.registerDiffRollupEvent(info);
            }
        } else
            throw new CMAppException(90224,
                    PCMessagesI18N.PGC_PART_HAS_NO_SPEC);
    }
    

    
	/**
     * Register the <code>DiffRollupEvent</code> to make PGC do the diff rollup in PC server side.
     * <p>Register for compliance rollup and create DiffRollupEvent work entry only  if it is really occur to the row 
     * for Part/Moldless cutter.
     * <p>For <code>isRemoveAction</code> parameter:
     * <br><code>false</code> - indicate that it is not removing action. For instance, adding complaince record.
     * <br><code>true</code> - indicate that it is removing the row. For instance, deleting complaince record.
     *  
     * @param hContext - Agile Client Context
     * @param objID - <code>CMObjectID</code> of the part/moldless/part family where rows to delete or
     * new rows to add to the table. 
     * @param request - <code>RequestRow</code> of the part row
     * @param isRemoveAction - indicate this action is removing rows or not
     * @throws CMAppException
     * 
     */    
    private void registerEventForDiffRollup(IClientContext hContext, CMObjectID objID, RequestRow request, boolean isRemoveAction) throws CMAppException{
        boolean needDoDiffRollup = false;
        CMObjectID part = null;
        CMObjectID rev = null;
    	int objClassId = objID.getObjClass();
    	int tableId = request.getTableID();
		
		if(objClassId == 1483){
		    switch(tableId){
		   
		    // An added row always triggers a rollup, but a removed row triggers one only if it
		    // carried a declared compliance value, since otherwise the rolled-up result does not
		    // change.
		    case 8: 
		        //When removing complaince record, it is required to check if
		        //the row has a declared compliance value.
		    	if(!isRemoveAction || hasDeclComplianceValue(hContext, objID, request)){
		    		needDoDiffRollup = true;
			        part = objID;	
		    	}
		        break;
		    case 9:
		        needDoDiffRollup = true;
		        part = objID;
		        break;
		    default:
		       break;
		    }
        } else if(objClassId == 2000004409){
        	  switch(tableId){
        	  case 6:
        		  needDoDiffRollup = true;
              	  part = objID;
              	  break;
        	  case 7:
        		  // fall back to the part id and class in the dirty values.
        		  part = request.getRowObjectID();
        		  if(part == null){
        			  part = getRelatedPart(request);
        			  if (part == null) {
                          break;
                      }
        		  }
              	  needDoDiffRollup = true;
              	  break;
              	  
              	case 11:
                    needDoDiffRollup = true;
                    part = objID;
                    break;
        	  // Any other part family table registers no rollup.
        	  default:
        	  }
        }else if (objClassId == 10000 || objClassId == 9000 ){

        	switch (tableId) {   
            
            case 3:
            case 6:
            case 9:
            case 10:
        		//only without a site and for a base revision or a revision of class 6000/1450.
	        	rev = request.getRevision();
	        	CMObjectID site = request.getSiteID();
	        	if ((site == null || site.getObjectID() <= 0) 
	        			&& (rev.getObjectID() == 0 || rev.getObjClass() == 6000|| rev.getObjClass() == 1450)) {
	        		needDoDiffRollup = true;
		        	part = objID;
	        	}
	       		break;	

            case 18:
                if (!isRemoveAction || hasDeclComplianceValue(hContext, objID, request)) {
                    needDoDiffRollup = true;
                    rev = request.getRevision();
                    part = objID;
                }
                break;

            case 19:
                needDoDiffRollup = true;
                rev = request.getRevision();
                part = objID;
                break;
            default:
        	}
    	}
        if(needDoDiffRollup){
            TransactionInfo info = (TransactionInfo)hContext.getTransactionInfo();
            // For class 1483 and the part family, rev stays null, so the event covers the object
            // without a change; case 7 may target a related part rather than objID.
            DiffRollupEvent rollupEvent = new DiffRollupEvent(part, rev);
            rollupEvent.registerDiffRollupEvent(info);
        }
    }

   /**
    * 
    * Reads the related part's id and class from the dirty values of the request.
    * 
    * @param request  <code>RequestRow</code>  for the part data
    * @return the related part <code>CMObjectID</code>, or null if not found
    * 
    */
    private CMObjectID getRelatedPart(RequestRow request) {
        CMObjectID result = null;
        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] dirtyValues =request.getDirtyValues();
        int partID = 0;
        int partClassID = 0;
        // Throws NullPointerException when the request has no dirty attribute ids, and
        // NumberFormatException when a part id or class value is not a whole number.
        for (int i = 0; i < dirtyIDs.length;i++) {
            if (dirtyIDs[i] == 2000004878) {
                partID = Integer.parseInt(dirtyValues[i]);
            } else if (dirtyIDs[i] == 2000004879) {
                partClassID = Integer.parseInt(dirtyValues[i]);
            }
        }
        // Both the part id and its class must be found and nonzero; if either is missing the
        // result is null, and the part family case 7 branch then registers no rollup.
        if(partID !=0 && partClassID !=0) {
            result = new CMObjectID(partClassID, partID);
        }
        return result;
    }

   /**
     *<br> Determines if the compliance row has a value in
     * its declared compliance field or not.
     * @param hContext - Agile Client Context
     * @param objID -<code>CMObjectID</code> of the object owning the compliance row.
     * @param request - <code>RequestRow</code> of the compliance row
     * @return true if compliance value is set / false if not set.
     * @throws CMAppException
     */    
    private boolean hasDeclComplianceValue(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException{
    	boolean result = false;
		BaseServiceTable complianceTable = getTable(request.getTableID());
		BaseRow row = complianceTable.getRow(hContext, objID, request.getRowID());
		// The declared compliance attribute differs by class: class 1483 uses its own attribute
		// and every other class uses the part attribute.
		int DC_DECL_COMPLIANCE = objID.getObjClass() == 1483 ?
									2000001525 :
									2000002506 ;
    	
		VOCell cell =  row.getCellValueByAtt(DC_DECL_COMPLIANCE);
    	// Only a null cell counts as unset, so a cell that exists with an empty value still counts
    	// as declared and still triggers a rollup on removal.
    	if(cell != null){
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Deletes rows from a table by table ID and row key.
     * @param hContext operation context
     * @param objID part id
     * @param request the specified row
     * @return the number of rows deleted.
     * @throws CMAppException
     */
    @Override
    public int deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request)
            throws CMAppException{
    	int objClassId = objID.getObjClass();
        // Part family rows take part only when the family is in a rollup type and the table is 6;
        // for every other class in the list, all tables are passed on and
        // registerEventForDiffRollup decides.
        if (objClassId == 10000 || objClassId == 9000 || objClassId == 1483 
        	|| (objClassId == 2000004409 && isForPartFamilyType(hContext, objID)&& request.getTableID() == 6)) {
            // The rollup is registered before the row is deleted, because hasDeclComplianceValue
            // must read the row while it still exists.
            registerEventForDiffRollup(hContext, objID, request, true);
        } 
        return super.deleteRow(hContext, objID, request);
    }    
    

/**
     * <br> Determines if the Part Family takes part in the compliance rollup,
     * that is, its make-available-as type is 1 or 0, or 2 with a shared commodity.
     * 
     * @param hContext
     *            - The Agile Client Context
     * @param objID
     *            - The <code>CMObjectID</code> of the Part Family
     * @return true if the Part Family takes part in the rollup, false otherwise
     * @throws CMAppException
     */    
    private boolean isForPartFamilyType(IClientContext hContext, CMObjectID objID)throws CMAppException{
    	boolean result = false;
        IPartFamilyService service = IPartFamilyService.INSTANCE;
        int type = service.getMakeAvailableAs(hContext, objID);
        // Type 2 counts only when the part family commodity is shared; any other type value leaves
        // the family out of the rollup.
        if(type == 1 || type == 0 || 
            (type == 2 && service.isPartFamilyCommodityShared())){
            result = true;
        }
        return result;
    }
}
