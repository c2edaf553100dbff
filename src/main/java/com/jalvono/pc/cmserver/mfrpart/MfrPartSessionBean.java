/*
 * Exposes manufacturer-part operations to remote clients: substance publishing, copying and
 * rollup, compliance rollup and calculation, composition activation, deactivation and deletion,
 * and substance and composition row edits. Most public methods turn a session ID into an
 * IClientContext, resolve a CMObjectKey to a CMObjectID, and delegate to the IMfrPartService
 * singleton from getService. Some failures roll back the context's transaction info and the
 * container transaction before rethrowing. Row edits for tables 7 and 10 are prepared through the
 * part service before the inherited append/update runs. After edits to table 7, the related
 * substance information is populated for the affected row IDs.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.MfrPartSession;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.ItemLoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VORow;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.ErrorInfo;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Session bean whose table-specific overrides (tableValidation, appendUpdateRow,
 * bulkAppendUpdateRow, createRequestRow, getRequestRow) hook tables 7 and 10 into the generic row
 * handling inherited from CMSessionBean.
 */
public class MfrPartSessionBean extends CMSessionBean
{
    /**
     * The bulk activation and deactivation methods use this remote session object to call back
     * into the bean per item, rather than calling this bean's methods directly.
     */
    @Override
    protected IBaseBean getClientSession()
    {
        // Any lookup failure is swallowed and turned into null, so callers receive null rather
        // than an exception when the session object can't be obtained.
        try
        {
            return (MfrPartSession) ClientBeanLookup
                    .getEjbSessionObject(MfrPartSession.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Every cast of getService() to IMfrPartService, IBasePartService or MfrPartService in this
     * class depends on this singleton implementing the cast type.
     */
    @Override
    protected IBaseService getService()
    {
        return IMfrPartService.INSTANCE;
    }

    public void publishSubstances(long sessionId, CMObjectKey key, int mdoId)
            throws RemoteException, CMAppException
    {
        // Context is fetched before the try block, so a failure to get the context is not caught
        // by it, and nothing is rolled back here on failure.
        IClientContext ctx = super.getClientContext(sessionId);

        try
        {
            IMfrPartService service = (IMfrPartService) getService();
            // Passing true makes the key lookup part of the check; an unresolvable key fails
            // before the service is called.
            CMObjectID toObj = findObjectByKey(ctx, key, true);

            // Call real service
            service.publishSubstances(ctx, toObj, mdoId);
        }
        catch (CMAppException e)
        {
            throw e;
        }
    }

    public void copySubstances(long sessionId, CMObjectKey toObjKey,
            CMObjectKey fromObjKey, CMObjectKey fromObjChangeKey, double ratio)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The source object is resolved first, because its object class decides whether a change
        // key must be looked up.
        CMObjectID fromObjID = findObjectByKey(ctx, fromObjKey, true);
        // Defaults to the caller's change key and is only replaced in the branch below. Example: a
        // class-10000 source with a null key, or a key whose object ID is 0, gets the key of its
        // latest change; any other class keeps the given key unchanged.
        CMObjectKey resolvedChangeKey = fromObjChangeKey;
        // For a part without a given change key, use its latest change
        if (fromObjID.getObjClass() == 10000
                && (fromObjChangeKey == null || fromObjChangeKey.getObjID() == 0))
        {
            IItemService itemSrv = IItemService.INSTANCE;
            // getLatestChange is asked with true, and only the key of the returned change is kept
            // for the substance check and the copy.
            resolvedChangeKey = itemSrv.getLatestChange(ctx, fromObjID, true).getKey();
        }
        // Copying onto itself is rejected with error 90201. The comparison is on the keys as
        // passed, not on the resolved IDs.
        if (toObjKey.equals(fromObjKey) == true)
        {
            throw new CMAppException(
                    90201,
                    PCMessagesI18N.PGC_COPY_SUBSTANCES_DUPLICATES);
        }
        
        // The source must already hold at least one substance row, otherwise error 90200 is thrown
        // before the target key is even resolved.
        if (hasSubstances(ctx, fromObjID, resolvedChangeKey) == false)
        {
            throw new CMAppException(
                    90200,
                    PCMessagesI18N.PGC_PART_NO_SUBSTANCES);
        }
        try
        {
            IMfrPartService service = (IMfrPartService) getService();
            // The target is resolved last, so a missing target only surfaces after the duplicate
            // and empty-source checks have passed.
            CMObjectID toObj = findObjectByKey(ctx, toObjKey, true);
            // call real service
            service.copySubstances(ctx, toObj, fromObjID, resolvedChangeKey, ratio);
        }
        catch (CMAppException e)
        {
            throw e;
        }
    }
    
    /**
     * Decides whether an object has substance rows by loading a table whose source depends on the
     * object class and checking its row count.
     */
    private boolean hasSubstances(IClientContext ctx, CMObjectID objID, CMObjectKey changeKey) 
            throws CMAppException
    {
        IBaseServerTable table = null;
        // Class 10000 is read through the item service as table 20, scoped by the given change
        // key; class 1483 uses the cached table 7 of the part service.
        if(objID.getObjClass() == 10000)
        {
            IItemService service = IItemService.INSTANCE;
            // Only the change key is meaningful here; the numeric arguments are 0 and the second
            // key is a new empty CMObjectKey.
            ItemLoadTableParam param = new ItemLoadTableParam(0, 0, 0, changeKey, new CMObjectKey());
            RequestLoadTable request = new RequestLoadTable(ctx, objID.getKey(), 20, new CMWarning(), param);
            table = (IBaseServerTable)service.marshalTable(ctx, objID, request);
        }
        else if(objID.getObjClass() == 1483)
        {
            IMfrPartService service = IMfrPartService.INSTANCE;
            table = service.getTable(7).loadCachedTable(ctx, objID);
        }
        // Any positive row count means substances exist; zero rows gives false.
        if(table.getRowCtr() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Rollup substances
     * 
     * @param objKey CMObjectKey
     * @throws CMAppException
     */
    public void rollupSubstances(long sessionId, CMObjectKey objKey)
            throws RemoteException, CMAppException
    {
        // This and the other rollup and composition methods below roll back the context's
        // transaction info first and then the container transaction before rethrowing a
        // CMAppException, so partial work is undone.
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IMfrPartService service = IMfrPartService.INSTANCE;
            // The key is wrapped directly in a CMObjectID without findObjectByKey, so the object's
            // existence is not checked here before the service runs.
            CMObjectID objID = new CMObjectID(objKey);
            service.rollupSubstances(ctx, objID); // call the real service
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e; // pass along the exception to client session
        }
    }

    /**
     * 
     * @param sessionId long
     * @param objKey CMObjectKey
     * @param newRollupDate Date
     * @throws RemoteException
     * @throws CMAppException
     */
    public void rollupCompliance(long sessionId, CMObjectKey objKey,
            Date newRollupDate) throws RemoteException, CMAppException
    {
        // Same rollback-then-rethrow handling as rollupSubstances; the new rollup date is passed
        // to the service unchanged.
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IMfrPartService service = IMfrPartService.INSTANCE;
            CMObjectID objID = new CMObjectID(objKey);
            service.rollupCompliance(ctx, objID, newRollupDate);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e; // pass along the exception to client session
        }
    }

    /**
     * Get Compliance Rollup Date
     * 
     * @param objKey CMObjectKey
     * @return Date
     * @throws CMAppException
     */
    public Date getComplianceRollupDate(long sessionId, CMObjectKey objKey)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // Read-only lookup: unlike the rollup methods, no transaction is rolled back when the
            // service fails.
            IMfrPartService service = (IMfrPartService) getService();
            CMObjectID objID = new CMObjectID(objKey);

            // Call real service
            return service.getComplianceRollupDate(ctx, objID);
        }
        catch (CMAppException e)
        {
            throw e;
        }
    }

    /**
     * Rollup Composition's compliance
     * 
     * @param sessionId long
     * @param objKey CMObjectKey
     * @param compositionIds List
     * @throws RemoteException
     * @throws CMAppException
     */
    public void rollupCompositionCompliance(long sessionId, CMObjectKey objKey,
            List compositionIds) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The composition ID list is passed through untouched; its element type is left to the
            // service.
            IMfrPartService service = IMfrPartService.INSTANCE;
            CMObjectID objID = new CMObjectID(objKey);
            // Call real service
            service.rollupCompositionCompliance(ctx, objID, compositionIds);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e; // pass along the exception to client session
        }
    }

    /**
     * Inactivate composition
     * 
     * @param sessionId long
     * @param objKey CMObjectKey
     * @param warning CMWarning
     * @param compositionId int
     * @throws RemoteException
     * @throws CMAppException
     */
    public void inactiveComposition(long sessionId, CMObjectKey objKey,
            CMWarning warning, int compositionId) throws RemoteException,
            CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            // The service's fourth argument is always null from this entry point; only the key,
            // the warning and the single composition ID come from the client.
            IMfrPartService service = IMfrPartService.INSTANCE;
            CMObjectID objID = new CMObjectID(objKey);
            // Call real service
            service.inactiveComposition(ctx, objID, warning, null, compositionId);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e; // pass along the exception to client session
        }
    }

    /**
     * Test client has priviledge for inactivate compositions
     * 
     * @param sessionId long
     * @param objKey CMObjectKey
     * @return boolean
     * @throws RemoteException
     * @throws CMAppException
     */
    public boolean hasPrivInactivateComposition(long sessionId, CMObjectKey objKey)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);        
        // The privilege check needs no service call; it is answered by the context, using fixed
        // privilege and attribute numbers and the object built from the key.
        return ctx.hasPrivilege(9, new CMObjectID(objKey), 2000001525);
    }
    
    /**
     * Table-wide preparation hook: table 10 rows go to composition preparation, table 7 rows to
     * substance preparation, and any other table passes through untouched. The preparers can
     * replace entries in attrIDArray and valueArray in place and report per-row problems as a
     * BatchException.
     */
    @Override
    protected void tableValidation(
            CMObjectKey objKey,
            int version,
            int tableID,
            CMWarning[] warnings,
            CMObjectKey[] changeKeys,
            CMObjectKey[] siteKeys, int[][] attrIDArray,
            VOCell[][] valueArray) throws RemoteException, CMAppException,
            BatchException
    {
        if (tableID == 10)
        {
            prepareCompositionTableAtts(objKey, warnings, tableID, attrIDArray,  valueArray);
        }
        else if(tableID == 7)
        {
            prepareSubstanceTableAtts(objKey, warnings, tableID, attrIDArray, valueArray);
        }
    }

    /**
     * 
     * @param idArray1 int[]
     * @param valueArray1 VOCell[]
     * @param idArray2 int[]
     * @param valueArray2 VOCell[]
     * @param mergedIDArray int[]
     * @param mergedValueArray VOCell[]
     */
    private void mergeArrays(int[] idArray1, VOCell[] valueArray1, int[] idArray2, 
    		                 VOCell[] valueArray2, int[] mergedIDArray, VOCell[] mergedValueArray)
    {
    	// Appends the second ID/value pair after the first into the supplied merged arrays, which
    	// must be at least as long as both inputs together. Example: ids {5, 6} and {-9999} give
    	// {5, 6, -9999}, with the values in the same order.
    	int len;

        // An empty or null first array returns at once, leaving the merged arrays as they were
        // passed in, even if a second array is supplied.
        if (idArray1 == null || idArray1.length == 0)
			return;

        len = idArray1.length;
		System.arraycopy(idArray1, 0, mergedIDArray, 0, len);
		System.arraycopy(valueArray1 , 0, mergedValueArray, 0, len);

		// With no second array, only the first pair has been copied.
		if (idArray2 == null || idArray2.length <= 0)
            return;
		
		// Writes start at offset len, right after the copied first array, so the ID and value
		// arrays stay aligned position by position.
		for (int i = 0; i < idArray2.length; i++) {
			mergedIDArray[len+i] = idArray2[i];
			mergedValueArray[len+i] = valueArray2[i];
		}
	}

    /**
     * 
     * @param sessionId long
     * @param objKey CMObjectKey
     * @param version int
     * @param tableID int
     * @param warnings CMWarning[]
     * @param changeKeys CMObjectKey[]
     * @param siteKeys CMObjectKey[]
     * @param attrIDArray int[][]
     * @param valueArray VOCell[][]
     * @return IBaseRow[]
     * @throws RemoteException
     * @throws CMAppException
     * @throws BatchException
     */
    @Override
    public IBaseRow[] bulkAppendUpdateRow(
            long sessionId,
            CMObjectKey objKey,
            int version,
            int tableID,
            CMWarning[] warnings,
            CMObjectKey[] changeKeys,
            CMObjectKey[] siteKeys,
            int[][] attrIDArray,
            VOCell[][] valueArray) throws RemoteException, CMAppException,
            BatchException
    {
        // An empty batch returns null without reaching the inherited bulk update.
        if (attrIDArray.length <= 0)
            return null;
        
        // For table 7, each row gets the extra attribute -9999 with value VOCellID(1). When such a
        // row reaches appendUpdateRow, that method strips the marker and skips its own per-row
        // population, leaving the population for all rows to the end of this method.
        if (tableID == 7)
        {
            int[] mergedIDArray = null;
            VOCell[] mergedValueArray = null;

            // Append the -9999 marker attribute to every row
            for (int i = 0; i < attrIDArray.length; i++) {  
            	// Each row gets arrays one slot longer than its own attribute list, to hold the
            	// marker.
            	mergedIDArray = new int[attrIDArray[i].length + 1];
                mergedValueArray = new VOCell[attrIDArray[i].length + 1];

                mergeArrays(attrIDArray[i], valueArray[i], 
                		    new int[]{-9999},
                		    new VOCell[]{new VOCellID(1)},
                		    mergedIDArray, mergedValueArray);
                // Writing back into the caller's arrays means the caller sees the marker-extended
                // rows after the call.
                attrIDArray[i] = mergedIDArray;
                valueArray[i] = mergedValueArray;
            }
         }

        BatchException be = null;
        IBaseRow[] resultRows = null;
        
        // A BatchException from the bulk update is held rather than thrown, so the rows that did
        // succeed still get the table 10 propagation and table 7 population below.
        try{
        	resultRows = super.bulkAppendUpdateRow(sessionId, objKey, version, tableID, warnings, changeKeys, siteKeys, attrIDArray, valueArray);
        }
        catch (BatchException bEx){
        	be = bEx;
        	// The result rows come from the exception; failed positions may be null.
        	resultRows = be.getResultRows();
        }
        
        // Any failures are still being held at this point, so this follow-up work runs before the
        // exception is rethrown.
        if( resultRows != null && resultRows.length > 0)
        {
        	// Uses the thread's context, not a context derived from sessionId.
        	IClientContext ctx = ThreadContext.getClientContext();
            int[] mfrPartIds, compIds;
            if(tableID == 10)
            {
                mfrPartIds = new int[]{objKey.getObjID()};
                // Scans from the end for the last non-null row. Example: results {r1, r2, null}
                // pick r2; if every result is null, nothing is propagated.
                int index = resultRows.length - 1;
                IBaseRow row = null;
                while(index >= 0)
                {
                    row = resultRows[index--];
                    if(row != null)
                    {
                        break;
                    }
                }
                if(row != null)
                {
                    // Mapping attribute values are propagated for object class 1483, with this
                    // part's ID and the chosen row's ID as one-element arrays.
                    compIds = new int[]{row.getID()};
                    ((IBasePartService)getService()).propagateMappingAttValues(ctx, 1483, mfrPartIds, compIds, tableID);
                }
            }
        }

        // Table 7 population runs whether or not the bulk update threw, covering every row that
        // came back non-null.
        if (tableID == 7)
        {
            //For bulk creation plus update 
            IntArray rowIds = new IntArray();
            if (resultRows != null) {
                for (int i = 0; i < resultRows.length; i++) {
                    if (resultRows[i] != null) {
                        rowIds.add(resultRows[i].getID());
                    }
                }
            }
            // Population is skipped when no row came back with an ID.
            if (rowIds.size() > 0) 
            {
                popualteSubstanceRelatedInfo(objKey, rowIds.toArray());
            }          
        }
        
        // The held exception is rethrown only when it actually carries errors; an empty one is
        // dropped and the rows are returned normally.
        if (be != null && be.iterator().hasNext())
        {
        	throw be;
        }
        return resultRows;
    }

    /**
     * Popualte substance related complianceSource, rollupLevel, etc.
     * 
     * @param objKey CMObjectKey
     * @param subsRowIds int[]
     * @throws RemoteException
     * @throws CMAppException
     */
    private void popualteSubstanceRelatedInfo(CMObjectKey objKey, int[] subsRowIds)
            throws RemoteException, CMAppException {

        // Delegates to ItemUtil with this bean's part service, so item and manufacturer-part
        // sessions share the same population logic.
        IBasePartService partService = (IBasePartService)getService();
        ItemUtil.popualteSubstanceRelatedInfo(partService, objKey, subsRowIds);
    }

    /**
     * Single-row edit. Table 10 rows and table 7 rows are prepared as one-row batches before the
     * inherited append/update, and table 7 rows are then populated unless they carry the -9999
     * marker.
     */
    @Override
    public IBaseRow appendUpdateRow(
            long sessionId,
            CMObjectKey key,
            int version,
            int tableID,
            CMWarning warning,
            CMObjectKey changeKey,
            CMObjectKey siteKey,
            int[] attrIDs,
            VOCell[] values) throws RemoteException, CMAppException
    {
        // Stays true for every table except a table 7 row that carries the marker, and controls
        // the population step after the save.
        boolean needPopulate = true;
        
        try
        {
            // The single row is wrapped in one-element arrays so the batch preparer can be reused;
            // the possibly replaced arrays are read back from index 0.
            if (tableID == 10)
            {
                CMWarning[] warnings = {warning};
                int[][] attrIDArray = {attrIDs};
                VOCell[][] valueArray = {values};
                prepareCompositionTableAtts(key, warnings, tableID, attrIDArray,  valueArray);
                attrIDs = attrIDArray[0];
                values = valueArray[0];
                
            }
            else if( tableID == 7 )
            {
                // A -9999 marker attribute means no population afterwards; strip it
                for (int i = 0; i < attrIDs.length; i++)
                {
                    // The first -9999 found decides; the scan stops there.
                    if (attrIDs[i] == -9999)
                    {
                        needPopulate = false;
                        break;
                    }
                }
                
                int[] attrs = null;
                VOCell[] attrValues = null;
                // When the marker is present, it is dropped and the remaining IDs and values keep
                // their order. Example: {3, -9999, 8} becomes {3, 8}.
                if (needPopulate == false)
                {
                    // Sized for exactly one removed entry.
                    attrs = new int[attrIDs.length - 1];
                    attrValues = new VOCell[attrIDs.length - 1];
                    int index = 0;
                    for (int i = 0; i < attrIDs.length; i++)
                    {
                        if (attrIDs[i] != -9999)
                        {
                            attrs[index] = attrIDs[i];
                            attrValues[index++] = values[i];
                        }
                    }    
                }
                else
                {
                    attrs = attrIDs;
                    attrValues = values;
                }
                
                CMWarning[] warnings = {warning};
                int[][] attrIDArray = {attrs};
                VOCell[][] valueArray = {attrValues};
                // Preparation sees the row without the marker, and its output replaces attrIDs and
                // values for the save.
                prepareSubstanceTableAtts(key, warnings, tableID, attrIDArray, valueArray);
                attrIDs = attrIDArray[0];
                values = valueArray[0];
            }

        }
        catch (BatchException e)
        {
        	// Preparation errors for this single row are raised as the first CMAppException in the
        	// batch; an empty batch lets the save go ahead.
        	if (e.iterator().hasNext())
            {
                throw (CMAppException)e.iterator().next();
            }
        }
        
        // Runs for every table, including those with no special preparation.
        IBaseRow irow = super.appendUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey, attrIDs, values);
        
        // Rows saved with the marker are populated later by bulkAppendUpdateRow instead.
        if( tableID == 7 && needPopulate )
        {
            popualteSubstanceRelatedInfo(key, new int[] {irow.getID()});
        }
        
        return irow;
    }
    
    /**
     * Bulk-creates substance rows under the parent row rowID from external composition substances,
     * then populates substance information for the created rows. Only table 7 is accepted.
     */
    public IBaseRow[] bulkappendSubstanceRows(long sessionId, CMObjectID objID, int version, int tableID, 
    		CMWarning[] warnings, int rowID,
    		VOExternalCompositionSubstance[] externalCompositionSubstance ) throws RemoteException, CMAppException
    {
    	// Any other table ID fails at once with a CMAppException carrying no error details.
    	if(tableID != 7)
    	{
    		throw new CMAppException();
    	}
    	IClientContext ctx = super.getClientContext(sessionId);
    	IBaseRow[] resultRows = null;
    	
    	RequestRow[] requests = new RequestRow[externalCompositionSubstance.length];
    	String[] values = null;
    	// Six fixed attribute IDs, in the same order as the six strings built by
    	// getCompositionSubCellValues; position i of the values is written to dirtyAttrIDs[i].
    	int[] dirtyAttrIDs = new int[] { 2000002280,
    			2000001690, 
    			2000001692, 
    			2000002701, 
                2000001389, 
                2000001386
            };
    	// instantiate request row objects
    	for(int ii = 0; ii < requests.length; ii++)
    	{
    		values = getCompositionSubCellValues(externalCompositionSubstance[ii]);
    		// Calls the inherited createRequestRow directly, bypassing this class's override, so
    		// no parent attribute is looked up or removed. warnings must have at least as many
    		// entries as externalCompositionSubstance.
    		requests[ii] = super.createRequestRow(tableID, warnings[ii], rowID, dirtyAttrIDs, values, null, null);
    		// The parent is set explicitly from rowID, the same for every new row.
    		requests[ii].setParentRowID(rowID);
    		requests[ii].setCreateUser(ctx.getUserID());
    		
    		// skip privilege checking
    		requests[ii].setSkipModifyPrivCheck(true);
            // Together with the privilege skip, these rows are created without the modify
            // privilege check and without modify history for creation.
            requests[ii].setSkipModifyHistoryLogForCreateOnly(true);  // skip history log
    		
    		values = null;
    	}
    	
    	IMfrPartService mfrPart = (IMfrPartService)getService();
    	try
    	{
    		// All requests go to the service in one call that can report per-row failures as a
    		// BatchException.
    		resultRows = mfrPart.appendUpdateSubstanceRows(ctx, objID, version, tableID, warnings, requests);
    		requests = null;
    	}
    	catch(BatchException e) 
        {
        	// Only the first error is thrown. An empty batch leaves resultRows null, so the method
        	// then returns null without populating anything.
        	if (e.iterator().hasNext())
            {
                throw (CMAppException)e.iterator().next();
            }
        }

       // Sized to the input count, since at most one ID per substance is collected.
       IntArray rowIds = new IntArray(externalCompositionSubstance.length);
       if (resultRows != null) 
       {
           for (int i = 0; i < resultRows.length; i++) 
           {
               if (resultRows[i] != null) 
               {
                   rowIds.add(resultRows[i].getID());
               }
           }
       }
       if (rowIds.size() > 0)
       {
           // Population uses the key of the object passed in, for the non-null rows only.
           popualteSubstanceRelatedInfo(objID.getKey(), rowIds.toArray());
       }

    	return resultRows;
    }
    
    /**
     * Converts one external substance to the six cell strings expected in the dirtyAttrIDs order.
     * A null substance gives null.
     */
    private String[] getCompositionSubCellValues(
            VOExternalCompositionSubstance externalCompositionSubstance) 
            throws CMAppException
    {
    	if(externalCompositionSubstance == null) 
    	{
    		return null;
    	}
    	String[] strs = new String[6];
    	strs[0] = String.valueOf(externalCompositionSubstance.getSubstanceid());
    	strs[1] = externalCompositionSubstance.getSubstance_name();
    	strs[2] = String.valueOf(externalCompositionSubstance.getClassId());
    	strs[3] = externalCompositionSubstance.getMass();
    	// A calculated PPM of exactly 0 is stored as an empty string rather than "0.0".
    	if(externalCompositionSubstance.getCalcPPM() == 0f)
    	{
    		strs[4] = "";
    	}
    	else
    	{
    		strs[4] = String.valueOf(externalCompositionSubstance.getCalcPPM());
    	}
    	final int calculatedCompliance = externalCompositionSubstance.getCompliance_status();
    	// Compliance 0 maps to an empty string and values 1 to 6 to their digits. Example: 3 gives
    	// "3", while 7 or -1 throws error 90229.
    	if(calculatedCompliance == 0)
    	{
    		strs[5] = "";
    	}
    	else if (calculatedCompliance > 0 && calculatedCompliance <= 6)
    	{
    		strs[5] = String.valueOf(calculatedCompliance);
    	}
    	else
    	{
    	    throw new CMAppException(90229, 
                    PCMessagesI18N.PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE);
    	}
    	return strs;
    }
    /**
     * For table 7, a parent ID attribute in the row is turned into the request's parent row ID and
     * removed from the written attributes. Other tables get parent row ID 0.
     */
    @Override
    protected RequestRow createRequestRow(int tableID, CMWarning warning,
            int rowID, int[] attrIDs, String[] values, CMObjectKey changeKey,
            CMObjectKey siteKey) throws CMAppException {
        int parentRowID = 0;
        //if is substance table, take the parent ID value as parent row ID and remove its attribute, then continue.
        if(tableID == 7)
        {
            // Null or empty attribute lists skip the search, leaving the parent row ID at 0.
            if(attrIDs != null && attrIDs.length > 0) //for bulk creation
            {
                IBasePartService partService = (IBasePartService)getService();
                // The parent attribute ID is asked of the part service for class 1483 rather than
                // fixed here.
                int parentIDAttrID = partService.getSubstanceRowParentIDAttrID(1483);
                int sz  = attrIDs.length;
                int index = -1;
                // The loop does not stop at a match, so if the attribute appears more than once,
                // the last occurrence supplies the parent ID and is the one removed.
                for ( int j = 0; j < sz; j++)
                {
                    if ( attrIDs[j] == parentIDAttrID )
                    {
                        index = j;
                        // The value must be a decimal integer string; anything else makes
                        // Integer.parseInt throw NumberFormatException.
                        parentRowID = Integer.parseInt(values[j]);
                    }
                }
    
                // Removes only the matched position, keeping the others aligned. Example: IDs {a,
                // P, b} with values {"x", "42", "y"} become {a, b} and {"x", "y"}, with parent row
                // ID 42.
                if (index >= 0 )
                {
                    int newIDs[] = new int[sz - 1];
                    String newValues[] = new String[sz-1];
                    int j = 0;
                    for (int i =0 ; i < sz; i++)
                    {
                        if ( i == index )
                        {
                            continue;
                        }
                        newIDs[j] = attrIDs[i];
                        newValues[j] = values[i];
                        j++;
                    }
                    attrIDs = newIDs;
                    values = newValues;
                }
            }
        }
        // The inherited factory builds the request from the reduced arrays, so the parent
        // attribute is not written as an ordinary cell.
        RequestRow row = super.createRequestRow(tableID, warning, rowID, attrIDs,
                values, changeKey, siteKey);
        // Always overwrites the parent row ID, setting 0 when no parent attribute was found.
        row.setParentRowID(parentRowID);
        return row;
    }
    
	/**
     *   Prepare composition table attributes
     */
    private void prepareCompositionTableAtts( 
    		CMObjectKey objKey,
            CMWarning[] warnings,
            int tableId,
            int[][] attrIDArray,
            VOCell[][] valueArray) throws CMAppException,BatchException 
    {
    	((IBasePartService)getService()).prepareCompositionInfo(objKey, tableId, attrIDArray, valueArray, warnings);
    }
    /**
     * Prepare substance table attributes
     */
    private void prepareSubstanceTableAtts( 
    		CMObjectKey objKey,
            CMWarning[] warnings,
            int tableId,
            int[][] attrIDArray,
            VOCell[][] valueArray) throws CMAppException,BatchException 
    {
    	((IMfrPartService)getService()).prepareSubstanceInfo(objKey, tableId, attrIDArray, valueArray, warnings);
    }
	/**
	 * Delete Composition
	 * @param sessionId
	 * @param key
	 * @param warning
	 * @param compositionId
	 * @throws RemoteException 
	 */
	public void deleteComposition(long sessionId, CMObjectKey key,
			CMWarning warning, int compositionId) throws RemoteException, CMAppException 
	{
        // The key is checked by findObjectByKey with true; there is no rollback handling here,
        // unlike inactiveComposition.
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID obj = findObjectByKey(ctx, key, true);
        // The service's third and fourth arguments are always null from this entry point.
        IMfrPartService.INSTANCE.deleteComposition(ctx, obj, null, null, warning, compositionId);
		
	}
	/**
	 * Activates one composition row; on a CMAppException both transaction layers are rolled back
	 * before rethrowing.
	 */
	public void activeCompositionByRowId(long sessionId, CMWarning warning, 
			CMObjectKey objKey, int rowId) throws RemoteException, CMAppException
	{
        IClientContext ctx = super.getClientContext(sessionId);
        
        BatchException be = null;
        
        try 
        {
            IMfrPartService service = (IMfrPartService) getService();
            CMObjectID objID = new CMObjectID(objKey);
            // Call real service
            service.activeCompositionByRowId(ctx, objID, null, rowId, warning);
        }
        catch (CMAppException e)
        {
            // Rolls back the context info before the container transaction, matching the rollup
            // methods.
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;         // pass along the exception to client session
        }
	}
	
	/**
	 * Activates each row ID in turn through the remote session and continues past failures. All
	 * errors are returned together as one BatchException, each tagged with its array index.
	 */
	public void bulkActiveCompositionByRowId(long sessionId,
			CMWarning warning, CMObjectKey objKey, int[] rowIds) throws RemoteException, BatchException {
		// Per-row calls go through the looked-up session object rather than calling this bean's
		// method directly.
		MfrPartSession baseSession = (MfrPartSession) getClientSession();
		BatchException be = null;
		for (int i = 0; i < rowIds.length; i++)
		{
			try
			{
				// A failure on one row does not stop the remaining rows.
				baseSession.activeCompositionByRowId(sessionId, warning, objKey, rowIds[i]);
			}
			catch (CMAppException e)
			{
				if (be == null)
				{
					be = new BatchException();
				}
				// The index in rowIds is recorded on the error. Example: with {11, 12, 13} where
				// 12 fails, the batch holds one error keyed 1.
				ErrorInfo info = new ErrorInfo(new Integer(i));
				e.setInfo(info);
				be.add(e);
			}
		}

		// The batch is created only on the first failure, so null here means every row succeeded
		// and nothing is thrown.
		if (be != null)
		{
			throw be;
		}
	}

    /**
     * Deactivates each composition ID through the remote session with the same
     * collect-and-continue handling as bulkActiveCompositionByRowId.
     */
    public void bulkInActiveComposition(long sessionId, CMWarning warning,
            CMObjectKey objKey, int[] compositionId) throws RemoteException,
            BatchException 
    {
        // Each item calls inactiveComposition on the session object, so each failure has already
        // been rolled back by that method before it is collected here.
        MfrPartSession baseSession = (MfrPartSession) getClientSession();
        BatchException be = null;
        for (int i = 0; i < compositionId.length; i++)
        {
            try
            {
                baseSession.inactiveComposition(sessionId, objKey, warning, compositionId[i]);
            }
            catch (CMAppException e)
            {
                if (be == null)
                {
                    be = new BatchException();
                }
                // The error is keyed by position in compositionId, not by the composition ID
                // itself.
                ErrorInfo info = new ErrorInfo(new Integer(i));
                e.setInfo(info);
                be.add(e);
            }
        }

        if (be != null)
        {
            throw be;
        }
    }
    
    /**
     * Saves a batch one row at a time through the remote session after table-wide validation.
     * Validation failures and error 90230 skip rows quietly or leave them null, error 930 aborts
     * at once, and other errors are collected into one BatchException that also carries the saved
     * rows and the final version.
     */
    @Override
    public IBaseRow[] doBulkAppendUpdateRowSeparated(long sessionId, CMObjectKey objKey,
            int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys,
            CMObjectKey[] siteKeys, int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException,
            CMAppException, BatchException
    {
        
        // Per-row calls go through the session object, so each row runs through the overridden
        // appendUpdateRow and its preparation.
        IBaseBean baseSession = getClientSession();
        // Use try catch to collect all exceptions and throw a single batch exception
        BatchException be = new BatchException(PCMessagesI18N.APDM_HASBATCHEXCEPTION); // create a batch exception to collect other exceptions
        // beTmp keeps every validation error, including 90230, so that rows can be skipped; be
        // collects only the errors reported back to the client.
        BatchException beTmp = new BatchException(PCMessagesI18N.APDM_HASBATCHEXCEPTION); // create a batch exception to collect other exceptions
        
        IBaseRow[] irows = new IBaseRow[warnings.length];
        // Call table wide validation method first
        try{
            // Validation runs once over all rows before any row is saved.
            tableValidation( objKey, version, tableID, warnings, changeKeys, siteKeys, attrIDArray, valueArray);
        }
        catch (BatchException bEx){
            beTmp.addAll(bEx);
            
            Iterator iter = beTmp.iterator();
            CMAppException e = null;
            // Error 90230 from validation is not reported to the client, but the row still counts
            // as failed in beTmp and is skipped.
            while (iter.hasNext()) {
            	e = (CMAppException) iter.next();
            	if ( e.getErrorID() != 90230 )
            		be.add(e);
            }
        }
        
        // Assumes warnings, changeKeys, siteKeys, attrIDArray and valueArray have the same length,
        // one entry per row.
        for (int i = 0; i<warnings.length; i++){
            boolean skip = false;
            // A row is skipped when any validation error is keyed by its index; the key must be an
            // Integer index.
            Iterator iter = beTmp.iterator();
            while(iter.hasNext()){
                if ((((Integer) ((CMAppException) iter.next()).getInfo().getKey()).intValue()) == i){
                    skip = true;
                    break;
                }
            }
            if (!skip){
                IBaseRow irow = null;
                try
                {
                    // Rows of the service's relationships table take the relationship-specific
                    // save path.
                    if( tableID == getService().getRelationshipsTableID() )
                    {
                        irow = baseSession.appendUpdateRowForRelationships(sessionId, objKey, version,
                                tableID,
                                warnings[i], changeKeys[i], siteKeys[i], attrIDArray[i],
                                valueArray[i]);
                    }
                    else
                    {
                        irow = baseSession
                                .appendUpdateRow(sessionId, objKey, version,
                                        tableID,
                                        warnings[i], changeKeys[i], siteKeys[i], attrIDArray[i],
                                        valueArray[i]);
                    }
                    // After each successful save the object version is re-read, so the next row is
                    // saved against the current version instead of a stale one.
                    version = findObjectByKey(super
                            .getClientContext(sessionId), objKey, false)
                            .getVersion();
                }
                catch (CMAppException e)
                {
                    // Error 930 ends the whole batch at once, without the partial results.
                    if (e.getErrorID() == 930)
                    {
                        throw e;
                    }
                    else if (e.getErrorID() == 90230)
                    {
                        // Error 90230 is ignored and leaves the row's result null.
                        irow = null;
                    }
                    else
                    {
                        // A one-row batch rethrows the error directly instead of wrapping it.
                        if (warnings.length == 1)
                        {
                            throw e;
                        }
                        else
                        {
                            // The row index is attached so the client can match the error to its
                            // row.
                            e.setKeyInfo(i);
                            be.add(e);                      
                        }
                    }   
                }
                irows[i] = irow;
            }
        }
        
        // Add batch attributes iff exception exists
        
        if (be.iterator().hasNext())
        {
            // Successful rows are attached to the exception both one by one and as the full array,
            // which keeps null positions for failed rows.
            for (int i = 0; i < irows.length; i++)
            {
                if (irows[i] != null)
                {
                    be.addResult(irows[i]);
                }
            }
            // The version from the last successful save is carried on the exception.
            be.setResultRows(irows);
            be.setVersion(version);
            throw be;
        }
        // With no errors, every saved row is stamped with the final version; each non-null row
        // must be a VORow.
        for (int i = 0; i<warnings.length; i++)
        {
            if (irows[i] != null)
            {
                ((VORow) irows[i]).setVersion(version);
            }
        }
        
        // Skipped and 90230 rows stay null in the returned array.
        return irows;
    }
    
    /**
     * Set calculated compliance for part spec by external
     * compliance value
     * 
     * @param sessionId
     * @param warning
     * @param partKey
     * @param specName
     * @param calComplianceEntryValue
     * @throws RemoteException
     * @throws CMAppException
     * @throws BatchException
     */
     public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning,
            CMObjectKey partKey, 
            String specName, 
            String calComplianceEntryValue
            ) throws RemoteException, CMAppException, BatchException
    {
        // Sets the calculated compliance of a part for a spec named by number, with the compliance
        // value looked up as a list entry.
        IClientContext ctx = super.getClientContext(sessionId);

        try
        {
            // A null or empty spec name fails with error 90210, before any lookup.
            if (specName == null || specName.length() == 0)
            {
                throw new CMAppException(90210, PCMessagesI18N.PGC_IMPORT_SPEC_NOT_EXIST, specName);
            }
            
            // The spec is found by number through the service registered under 2000001998, using
            // object class 2000001992; passing false to findObjectByNumber is not a key check like
            // the true used elsewhere.
            CMObjectID specObjID = ServiceLookup.getService(2000001998).findObjectByNumber(ctx, 2000001992, specName, false);  
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            // The compliance text is turned into a list item ID from list 2000001019 by value.
            int complianceEntryId = adminInterface.getListItemIDByValue(2000001019, calComplianceEntryValue);
            // This cast needs the singleton from getService to be the concrete MfrPartService, not
            // only the interface, or a ClassCastException is thrown.
            MfrPartService service = (MfrPartService) getService();
            service.setCalculatedComplianceForPartSpecByEx(ctx, warning, new CMObjectID(partKey), null, specObjID.getObjectID(), complianceEntryId);
                    
        } catch (CMAppException e) {
            throw e;         // pass along the exception to client session
        } catch (CMClientException cEx) {
        	// Client-side exceptions from the admin lookup are wrapped into CMAppException for the
        	// remote caller.
        	throw new CMAppException(cEx);
        }

    }
     
     /**
      * Set calculated compliance for part spec by external
      * compliance value
      * 
      * @param sessionId
      * @param warning
      * @param partKey
      * @param specName
      * @param calComplianceEntryValue
      * @param canBeModified
      * @throws RemoteException
      * @throws CMAppException
      * @throws BatchException
      */
     public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning,
            CMObjectKey partKey, 
            String specName, 
            String calComplianceEntryValue,
            boolean canBeModified 
            ) throws RemoteException, CMAppException, BatchException
    {
        // Same lookups as the overload without canBeModified; that flag only chooses which service
        // method stores the value.
        IClientContext ctx = super.getClientContext(sessionId);

        try
        {
            if (specName == null || specName.length() == 0)
            {
                throw new CMAppException(90210, PCMessagesI18N.PGC_IMPORT_SPEC_NOT_EXIST, specName);
            }
            
            CMObjectID specObjID = ServiceLookup.getService(2000001998).findObjectByNumber(ctx, 2000001992, specName, false);  
            AdminInterface adminInterface = AdminInterfaceFactory.getAdminInterface();
            int complianceEntryId = adminInterface.getListItemIDByValue(2000001019, calComplianceEntryValue);
            MfrPartService service = (MfrPartService) getService();
            
            // false uses the ByEx setter, as the shorter overload always does; true uses
            // setCalculatedComplianceForPartSpec.
            if (!canBeModified)
                service.setCalculatedComplianceForPartSpecByEx(ctx, warning, new CMObjectID(partKey), null, specObjID.getObjectID(), complianceEntryId);
            else
                service.setCalculatedComplianceForPartSpec(ctx, warning, new CMObjectID(partKey), null, specObjID.getObjectID(), complianceEntryId);
                    
        } catch (CMAppException e) {
            throw e;         // pass along the exception to client session
        } catch (CMClientException cEx) {
            // Client-side lookup failures are converted into CMAppException, as in the other
            // overload.
            throw new CMAppException(cEx);
        }

    }
    
     /**
      * Calculate Overall Compliance
      * 
      * @param sessionId
      * @param warning
      * @param objectKey
      * @throws RemoteException
      * @throws CMAppException
      */
    public void calculateOverallCompliance(long sessionId, CMWarning warning,
            CMObjectKey objectKey) throws RemoteException,
            CMAppException {
        // Resets the stored summary compliance through the DAO by object ID, then invalidates
        // tables 0 and 4 of the object so later reads reload them instead of using cached rows.
        // warning and sessionId are not used.
        MfrPartComplianceDAO dao = MfrPartComplianceDAO.getInstance();
        dao.resetSummaryCompliance(objectKey.getObjID());
        // Invalidation follows the reset, so any reload sees the reset values.
        ObjectAgent.invalidateTable(new CMObjectID(objectKey), 0);
        ObjectAgent.invalidateTable(new CMObjectID(objectKey), 4);
    }
    
    /**
     * Builds a request from a client request, and for table 7 also takes the parent row from the
     * client's parent node.
     */
    @Override
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, ClientRequestRow clientRequest) 
    throws CMAppException 
    {
        RequestRow request = super.getRequestRow(ctx, key, clientRequest);
        // Other tables get the inherited request unchanged.
        if(clientRequest.getTableId() != 7)
        {
            return request;
        }
        
        // Only a parent node that is an IRowID supplies a row ID; otherwise the parent row ID from
        // the inherited request is kept.
        INodeID parentNodeID = clientRequest.getParentNodeID();
        if((parentNodeID != null) && (parentNodeID instanceof IRowID))
        {
            request.setParentRowID(((IRowID)parentNodeID).getRowId());
        }
        return request;
    }
    /**
     * Checks thumbnail privileges for the object within the given change and site objects by
     * delegating to the part service.
     */
    public List<VOCellThumbnailID> chkThumbnailPriv(CMObjectID objID, CMObjectID changeObj, CMObjectID siteObj) throws CMAppException,RemoteException
    {
    	// Uses the inherited no-argument getClientContext, not a context derived from a session
    	// ID.
    	IClientContext hContext = getClientContext();
    	return ((IMfrPartService) getService()).chkThumbnailPriv(hContext, objID,changeObj,siteObj);
    }
}
