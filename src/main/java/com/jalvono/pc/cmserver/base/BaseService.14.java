package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.exception.LocaleHelper;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Base service for bulk-action warnings, flex attribute values and applying dirty attribute values
 * to table rows.
 */
public abstract class BaseService implements IBaseService {
    
    public static final transient ICMLogger LOG = CMLogFactory.getLogger( BaseService.class.getName() ); // Logging object of this classes.
    /**
     * Read once when the class loads, so later changes to the log level do not change DEBUG.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Returns the warnings that may be raised by a bulk action on objects of the given class,
     * depending on the business rules in effect.
     *
     * @param hContext The server context
     * @param objKey The object key
     * @param bulkActionID The bulk action ID
     * @param isForwCM Forward CM flag
     *
     * @return The possible warnings, or an empty array
     */
    @Override
    public IDName[] getPossibleWarnings(IClientContext hContext,
                                        CMObjectKey objKey,
                                        int bulkActionID,
                                        boolean isForwCM) throws CMAppException {
        // Warnings are kept in the order they are added, and the returned array keeps that order.
        ArrayList resultArray = new ArrayList<>();
        int objClass;
        int baseClass;
        // Any failure while resolving the class is rethrown unchecked, as a RuntimeException
        // carrying only the message text.
        try {
            objClass = objKey.getObjClass();
            AbstractClassObject clazz = AbstractClassObject.getAbstractClassObject(objClass);
            baseClass = clazz.getPDMObjectType();
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        // The blocks are independent ifs, but their action and base class pairs never overlap, so
        // at most one block adds warnings for a given call.
        if (bulkActionID == 1 && baseClass == 931) {
            // The business rule is read on every call. Warning 507 is added only when rule 145
            // reads 3 and the object class is exactly 6000.
            int rule = AgAdminData.getBusinessRule(hContext, 145);
            if (rule == 3 && objClass == 6000) {
                resultArray.add(new IDName(507, getLocalWarningStr(507)));
            }
            if (objClass == 11907) {
                resultArray.add(new IDName(517, getLocalWarningStr(517)));
            }
            // 568 is added for every bulk action 1 on base class 931, whatever the rules say.
            resultArray.add(new IDName(568, getLocalWarningStr(568)));
        }
        if (bulkActionID == 1 && (baseClass == 4750 || baseClass == 4010) && baseClass == 4750) {
            int rule = AgAdminData.getBusinessRule(hContext, 696);
            if (rule == 3) {
                resultArray.add(new IDName(722, getLocalWarningStr(722)));
            }
        }
        if (bulkActionID == 0 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
            resultArray.add(new IDName(538, getLocalWarningStr(538)));
            resultArray.add(new IDName(623, getLocalWarningStr(623)));
            resultArray.add(new IDName(167, getLocalWarningStr(167)));
            resultArray.add(new IDName(124, getLocalWarningStr(124)));
        }
        if (bulkActionID == 2 && baseClass == 901) {
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
        }
        if (bulkActionID == 4 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
        }
        if (bulkActionID == 5 && baseClass == 901) {
            int rule = AgAdminData.getBusinessRule(hContext, 156);
            if (rule == 3) {
                resultArray.add(new IDName(457, getLocalWarningStr(457)));
            }
        }
        // Actions 7 and 8 do not check the base class, so they apply to objects of any class.
        if (bulkActionID == 7) {
            int rule = AgAdminData.getBusinessRule(hContext, 19);
            if (rule == 3) {
                resultArray.add(new IDName(122, getLocalWarningStr(122)));
            }
            resultArray.add(new IDName(623, getLocalWarningStr(623)));
            resultArray.add(new IDName(167, getLocalWarningStr(167)));
            resultArray.add(new IDName(538, getLocalWarningStr(538)));
            resultArray.add(new IDName(517, getLocalWarningStr(517)));
            // The same variable is reused to read rules 18 and 20 in turn. Each rule is read
            // fresh.
            rule = AgAdminData.getBusinessRule(hContext, 18);
            if (rule == 3) {
                resultArray.add(new IDName(121, getLocalWarningStr(121)));
            }
            rule = AgAdminData.getBusinessRule(hContext, 20);
            if (rule == 3) {
                resultArray.add(new IDName(124, getLocalWarningStr(124)));
            }
        }
        if (bulkActionID == 8) {
            int dateOrderRule = AgAdminData.getBusinessRule(hContext, 130);
            int dateGapRule = AgAdminData.getBusinessRule(hContext, 131);
            int dateOverlapRule = AgAdminData.getBusinessRule(hContext, 132);
            if (dateOrderRule == 3) {
                resultArray.add(new IDName(333, getLocalWarningStr(333)));
            }
            if (dateGapRule == 3) {
                resultArray.add(new IDName(331, getLocalWarningStr(331)));
            }
            if (dateOverlapRule == 3) {
                resultArray.add(new IDName(332, getLocalWarningStr(332)));
            }
        }
        // Copies the list into a typed array in insertion order. For example, action 2 on base
        // class 901 gives a one-element array holding 517.
        if (!resultArray.isEmpty()) {
            IDName[] returnArray = new IDName[resultArray.size()];
            Iterator iter = resultArray.iterator();
            for (int i = 0; i < resultArray.size(); i++) {
                returnArray[i] = (IDName) iter.next();
            }
            return returnArray;
        }
        if (DEBUG) {
            LOG.debug("BaseService.getLocalWarningStr ===> can't get any available warnings for objClass:action  "
                    + objClass + ":" + bulkActionID);
        }
        // Returns an empty array, never null, when no warning applies.
        return new IDName[0];
    }

    /**
     * Returns the localized text of a bulk action warning.
     *
     * @param warningID The warning ID
     *
     * @return The message in the user's locale, or a default text for unknown IDs
     */
    protected String getLocalWarningStr(int warningID) {
        ErrorMessage msg = null;
        // Any ID not in the switch gets this fixed text, which is not localized.
        String msgStr = "No warning string defined for this warningID";
        // The locale comes from the current user, not from the caller.
        Locale locale = LocaleHelper.getUserLocale();
        switch (warningID) {
            case 121:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEFINDNUMBERWARNING_BULK_ACTION);
                break;
            case 122:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPLICATEBOMITEMWARNING_BULK_ACTION);
                break;
            case 124:
                msg = new ErrorMessage(PCMessagesI18N.APDM_DUPREFDESWARNING_BULK_ACTION);
                break;
            case 167:
                msg = new ErrorMessage(PCMessagesI18N.APDM_REFDESQTYMISMATCH_BULK_ACTION);
                break;
            case 331:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEGAP_WARNING_BULK_ACTION);
                break;
            case 332:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEOVERLAP_WARNING_BULK_ACTION);
                break;
            case 333:
                msg = new ErrorMessage(PCMessagesI18N.APDM_EFFECTIVEDATEORDER_WARNING_BULK_ACTION);
                break;
            case 457:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ONEPARTONEMFRPARTWARNING_BULK_ACTION);
                break;
            case 507:
                msg = new ErrorMessage(PCMessagesI18N.APDM_COPYFILESTOREV_WARNING);
                break;
            case 517:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ITEMSITE_ASSOCIA_WARNING_BULK_ACTION);
                break;
            case 538:
                msg = new ErrorMessage(PCMessagesI18N.APDM_WARN_ITEMNUMBER_NOTEXIST_BULK_ACTION);
                break;
            case 568:
                msg = new ErrorMessage(PCMessagesI18N.APDM_PENDINGCHANGE_ITEM_BULK_ACTION);
                break;
            case 623:
                msg = new ErrorMessage(PCMessagesI18N.APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING_BULK_ACTION);
                break;
            case 705:
                msg = new ErrorMessage(PCMessagesI18N.APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING);
                break;
            case 722:
                msg = new ErrorMessage(PCMessagesI18N.APDM_MANY_AI_PER_PSR_WARNING_BULK_ACTION);
                break;
            case 909:
                msg = new ErrorMessage(PCMessagesI18N.APDM_FILETYPENOTMATCH_WARNING);
                break;
            default:
                break;
        }
        if (msg != null) {
            msgStr = msg.getMessage(locale);
        }
        return msgStr;
    }
    
    /**
     * Hook for subclasses. The base version performs no checks.
     */
    protected void rowValidation(IClientContext hContext,
                                 CMObjectID objID,
                                 BaseRow row,
                                 RequestRow request) throws CMAppException {
                                 
    }
    	
	/**
	* Gets the value for a flex attribute
	*
	* @param ctx The server context
	* @param objID The part Obj ID of the row
	* @param attID the attribute ID of the flex column
	* @param rowID The row ID
	* @param tableID The table ID
	*
	* @return The VOCell value
    */
    @Override
    public VOCell getFlexAttValue(IClientContext ctx,
                                  CMObjectID objID,
                                  int attID,
                                  int rowID,
                                  int tableID) throws CMAppException {
        // Both arrays have length 1, so the empty-input null return never happens here, and [0][0]
        // is the only cell.
        return getFlexAttValues(ctx, objID, new int[] {attID}, new int[] {rowID}, tableID)[0][0];
    }
	
	/**
	* Gets the values of flex attributes for the given rows and stores them
	* in the rows that have no value yet
	*
	* @param ctx The server context
	* @param objID The part Obj ID of the row
	* @param attIDs the attribute IDs of the flex column(s)
	* @param rowIDs The row IDs
	* @param tableID The table ID
	*
	* @return The value of the cells, or null if no attributes or rows are given
    */
    @Override
    public VOCell[][] getFlexAttValues(IClientContext ctx,
                                        CMObjectID objID,
                                        int[] attIDs,
                                        int[] rowIDs,
                                        int tableID) throws CMAppException {
        // Returns null, not an empty array, when either array is null or empty, so callers must
        // check for it.
        if (attIDs == null || attIDs.length <= 0 || rowIDs == null || rowIDs.length <= 0) 
            return null;
        
        int sizeA = attIDs.length;
        int sizeR = rowIDs.length;
        // Get the obj id of the related part
        CMObjectID [][] rowObjIDs = new CMObjectID[sizeR][sizeA];
        for (int a = 0; a < sizeA; a++) {
            for (int r = 0; r < sizeR; r++) {
                // The row is fetched again for every attribute. Relationship rows use their
                // effective object for every attribute; other rows resolve the related object per
                // attribute.
                BaseRow row = getTable(tableID).getRow(ctx, objID, rowIDs[r]);
                if (row instanceof BaseRelationshipsRow) {
                    int effObjID = ((BaseRelationshipsRow)row).getEffObjID();
                    int effObjClass = ((BaseRelationshipsRow)row).getEffObjType();
                    rowObjIDs[r][a] = new CMObjectID(effObjClass, effObjID);
                }
                else
                    rowObjIDs[r][a] = row.getRelatedObjectByAtt(attIDs[a]);
            }
        }
        
        VOCell[][] result = AgileFlexUtil.getFlexAttValues(ctx, objID, tableID, 
                                             rowObjIDs, attIDs, rowIDs);
        
        // Save the field for consistency
        for (int i = 0; i < sizeR; i++) {
            for (int j = 0; j < sizeA; j++) {
                // Only cells that are still null get the fetched value. Cells that already hold a
                // value are left alone, although the returned array still carries the fetched
                // value.
                VOCell cellValue = getTable(tableID).getRow(ctx, objID, rowIDs[i]).getCellValueByAtt(attIDs[j]);
                if (cellValue == null)
                    getTable(tableID).getRow(ctx, objID, rowIDs[i]).setValueByAtt(attIDs[j], result[i][j]);
            }
        }
        return result;
    }
    
    /**
     * Resolves user names. The base implementation returns null.
     */
    @Override
    public List resolveUserName(IClientContext hContext, String userName, 
        String delimiter, boolean includeUserGroup, boolean includeUser,int sortOrder) throws CMAppException {
        return null;
    }

    /**
     * Resolves user names for a class and attribute. The base implementation returns null.
     */
    @Override
    public List resolveUserName(IClientContext hContext, String userName, 
        String delimiter,int classID, int attID, boolean includeUserGroup, boolean includeUser,int sortOrder) throws CMAppException {
        return null;
    }

     /**
      * Resolves user names from a parameter object. The base implementation returns null.
      */
     @Override
     public List resolveUserName(IClientContext hContext, UserResolveUserNameParam uParam) throws CMAppException{
         return null;
     }

    /**
     * Check for any blank row attributes. Subclasses may override this;
     * the base implementation returns false.
     *
     * @return boolean
     */
    protected boolean isBlankRowAttrExist(int[] attIDs) {
        return false;
    }

	/**
	 * Handle all subscriptions with this object as the publisher.
	 * Triggers only on a lifecycle attribute change.
	 *
	 * @param ctx		IClientContext
	 * @param publisher		CMObjectID for the publisher
	 * @param dirtyAttrIDs  int[] of all dirty attribute ids
	 * @param dirtyValues   String[] of all dirty values
	 *
	 * @throws CMAppException
	 */
	private void handleLifeCycleChangeAsPublisher(IClientContext ctx, 
		CMObjectID publisher, int[] dirtyAttrIDs, String[] dirtyValues) throws CMAppException {
		// dirtyAttrIDs must not be null, and dirtyValues must be at least as long, since both are
		// indexed by i.
		int size = dirtyAttrIDs.length;

		for (int i = 0; i < size; i++) {
			int attID = dirtyAttrIDs[i];
			// Only the listed attribute IDs are treated as lifecycle attributes. All others are
			// skipped.
			if (attID != 1758 
				&& attID != 1649
				&& attID != 6390
				&& attID != 5797
				&& attID != 17525
				&& attID != 18422
				&& attID != 2000001873
				&& attID != 2000002026
				&& attID != 2000004287
				&& attID != 11880)
				
				continue;

			int lifeCycle = 0;
			// A null or empty value counts as 0. Non-numeric text throws NumberFormatException.
			if (dirtyValues[i] != null && !dirtyValues[i].equals(""))
				lifeCycle = Integer.parseInt(dirtyValues[i]);

			// handle -1 cases from LOV
			if (lifeCycle >= 0) {
				SubscriptionEvent triggerEvent = new SubscriptionEvent(1, lifeCycle);
				handleSubscriptionsAsPublisher(ctx, publisher, triggerEvent);
			}
			// Stops at the first lifecycle attribute whether or not an event fired. Later
			// lifecycle attributes in the same array are ignored.
			break;
		}
	}

    protected IBaseRow doUpdateRow(IClientContext hContext,
                                   CMObjectID objID,
                                   RequestRow request,
                                   BaseRow workRow) throws CMAppException {
        boolean bWorkflowUpdated = false;
        int tableID = request.getTableID();
        BaseServiceTable table = getTable(tableID);
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh before anything else, including on the
        // nothing-dirty path.
        tInfo.addRefreshLockedObject(objID);
        VOTableColumnInfo columnInfo = workRow.getColumnInfo();
        int[] dirtyIDs = request.getDirtyAttrIDs();
        int len = dirtyIDs == null? 0 : dirtyIDs.length;
        // With no dirty attributes, the row is saved without validation, subclass handling, reload
        // or cache invalidation.
        if (len == 0) {
            // nothing dirty -> just save the row
            saveRow(hContext, objID, workRow, request, tInfo);
            return workRow.getVORow();
        }
        String[] dirtyValues = request.getDirtyValues();
       	boolean isFolderDescAttrDirty = false;
       	boolean isFileDescAttrDirty = false;

        // Runs before anything reads the arrays, so the category scan and the main loop both see
        // the rearranged order. IDs and values must stay paired by index.
        rearrange(dirtyIDs, dirtyValues);

        // On object creation, pass the category value to the context
        if (hContext.getCMObjectCreateFlag() != null && hContext.getCMObjectCreateFlag().equals("true")
                && dirtyIDs != null && dirtyIDs.length>0 ){
            for(int i = 0; i < dirtyIDs.length; i ++) {
               if( dirtyIDs[i] == 1060
                   ||dirtyIDs[i] == 4858
                   ||dirtyIDs[i] == 4032){
                    hContext.setCMObjectCategoryValue(dirtyValues[i]);
                    break;
               }
            }
        }


        // Checked before any value is applied, so it compares against the row as it was. A
        // positive result is used below as the new subclass.
        int isSubclassChanged = isSubclassUpdated(hContext, objID, request, workRow);

        // Declared outside the try so the catch can tell which attribute was being processed.
        int i = 0;

        try {
            validateUpdate(hContext, objID, request, 97);
            checkCanUpdateFileDescription(hContext, objID, request, workRow, 97);
            IBaseService serviceRoute = ServiceLookup.getService(objID);
            int routableObjWorkflowAttrId = -1;
            // Stays -1 when the service is not routable, so bWorkflowUpdated can then never become
            // true.
            if (serviceRoute != null &&  serviceRoute instanceof IBaseServiceRoute) {
                routableObjWorkflowAttrId = ((IBaseServiceRoute) serviceRoute).getWorkflowAttrID();
            }
            boolean  fileNameIsSet = false;
            String fileNameValue = null;

            for (i = 0; i < len; i++) {
                int attID = dirtyIDs[i];
                int col = columnInfo.findColumn(attID);
                // An attribute with no column is an error only for PID 100, and only when the
                // attribute is enabled for the class. A class ID of 0 or less counts as enabled.
                // Otherwise the attribute is skipped.
                if (col < 0) {
                    // check if it is OK to have this attribute dirty
                    if (request.getPID() == 100) {
                        // bad att!
                        int classID = objID.getObjClass();
                        boolean enabled = true;
                        if (classID > 0) {
                            ADAtt att = ADAtt.getAttribute(classID, attID);
                            enabled = att.isEnabled();
                        }
                        if (enabled) {
                            CMAppException cme = new CMAppException (
                                                    279,
                                                    PCMessagesI18N.APDM_BADATTRIBUTE,
                                                    String.valueOf(attID));
                            cme.setAttInfo(attID);
                            throw cme;
                        }
                    }
                    continue;
                }

                String oldStr = workRow.getValue(col);
                
                // convert user names to user IDs for the comparison below
                if(objID.getObjClass() != 4 && columnInfo.isUserType(attID)){
                    oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
                }
                
                // Null and empty values compare equal, so clearing an already empty value counts
                // as no change.
                if (oldStr == null) {
                    oldStr = "";
                }

                String newStr = dirtyValues[i];
                if (newStr == null) {
                    newStr = "";
                }

                // Unchanged values are skipped, except on redline tables, where every dirty
                // attribute is applied.
                if (!oldStr.equals(newStr) || table instanceof RedlineServiceTable) {

                    // class 8000, attribute 1095 with old and new text: clear flag 15
                    if (objID.getObjClass() == 8000 && attID == 1095 
                                        && (oldStr.trim().equals("") == false) && (newStr.trim().equals("") == false))
                        workRow.setFlag(15, false);

                    // Cache the old file name (attribute 1046) before it is overwritten
                    if ( ( attID == 2000007047 || attID == 1046) && fileNameIsSet==false ) {
                        // Captured only once and before setValue, so 2000007047 receives the file
                        // name as it was before this update, even if 1046 came earlier in the
                        // loop. Assumes the row has a 1046 cell.
                        fileNameValue = workRow.getCellValueByAtt(1046).getDisplayString();
                        fileNameIsSet = true;
                    }

                    // The new value is written to the row first. setCellValue then gets the old
                    // value and may return a different row object, which is why workRow is
                    // reassigned.
                    workRow.setValue(col, newStr);
                    if(attID == 2000007047) {
                        workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, fileNameValue);
                    } else {
                        workRow = table.setCellValue(hContext, objID, workRow, request, tInfo, attID, oldStr);
                    }
                    if( attID == 1019) {
                        VOCell tmpCell = workRow.getCellValue(col);             
                        // After setCellValue, the 1019 cell is rewritten into its
                        // reference-designator text form.
                        workRow.setValue(col, CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));
                    }
                    if( attID == 6039 )
                        isFolderDescAttrDirty = true;
                    if( attID == 1045 )
                        isFileDescAttrDirty = true;
                    // Each of these attributes, when changed, marks the ACL-related objects dirty.
                    // This happens once per such attribute.
                    if( attID == 10356 || attID == 17524 || attID == 1002 || attID == 1052 
						|| attID == 4038 || attID == 4866 
                        || attID == 5791 
						|| attID == 3566  || attID == 3118
						|| attID == 12675 )
						markACLRelatedObjectsDirty(hContext, objID, null, tInfo);

                    // The workflow counts as updated only when its attribute is set to a non-blank
                    // value.
                    if (routableObjWorkflowAttrId > 0
                            && attID == routableObjWorkflowAttrId
                            && newStr.trim().length() > 0 ) {
                            bWorkflowUpdated = true;
                    }
                }
            }
        } catch (CMAppException cme) {
            // Attaches the current attribute ID unless the error is 584 or already carries info.
            // Because i is 0 during validateUpdate, a validation failure is attributed to the
            // first dirty attribute.
            if (cme.getErrorID() != 584 && cme.getInfo() == null && i < len)
                cme.setAttInfo(dirtyIDs[i]);
            throw cme;
        }
        // Saved only after all values are applied. postOperation runs after the save.
        saveRow(hContext, objID, workRow, request, tInfo);
        postOperation(objID.getKey(), null, 2);

        if (isSubclassChanged > 0) {
			// update the page three table / object with new subclass
			int p3ID = getPageThreeTable().getTableID();
			// Subclass changes are applied after the save, to both the object ID and any cached
			// phantom object.
			objID.setSubClass(isSubclassChanged);
            BaseCache objCache = getCachedPhantomObject(hContext, objID, tInfo);
            if (objCache != null)
                objCache.setSubClass(isSubclassChanged);

			// Get rid of the invalid Object #3 row
			ObjectAgent.invalidateTable(objID, p3ID);
			// Now get the rid of the optional tables of page three with correct classID
			resetRowDefaultValues( hContext, objID , objID.getObjectID(), p3ID, true, true );
		}

        // Reloads before the attachment and workflow caches are invalidated.
        reloadObject(hContext, objID, workRow, request, tInfo);
        if ( isFolderDescAttrDirty ) {
            // Assumes the row is an attachment row whenever 6039 or 1045 changed.
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache cache = (BaseCache)ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
            cache.invalidateTableByID( 0 );
        }
        if ( isFileDescAttrDirty ) {
            VOAttachmentRow vAttachRow = (VOAttachmentRow)workRow.getVORow();
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache( hContext, vAttachRow.getObjKey());
            cache.invalidateTableByID(1);
        }

        // Workflow processes are created only when ABWF is enabled. Table 0 of the object cache is
        // invalidated first.
        if (bWorkflowUpdated && AgileUtil.isABWFEnabled()) {
            BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
            cache.invalidateTableByID(0);
            createProcessesForABWF(hContext ,objID);
        }
        return workRow.getVORow();
    }

    @Override
    public INodeID createKey(IBaseRow row) {
        return new RowID(row.getID(),
                        row.getObjClass(),
                        row.getObjID(),
                        new CMObjectKey(row.getSiteClass(), row.getSiteID()),
                        row.getChangeKey(),
                        row.getLevel());
    }

    /**
    * Fill in the data in the table row
    */
    final Object fillInAttributeValues( IClientContext context , CMObjectID objectID, BaseServiceTable table, 
        	RequestRow[] requests, BaseRow[] rows ) throws CMAppException, BatchException{
        int jj = 0;
    	int len = requests.length;
    	boolean[] isFolderDescAttrDirty = new boolean[len];
    	boolean[] bWorkflowUpdated = new boolean[len];
    	
    	// Errors are collected per request, tagged with the request index, so one failing request
    	// does not stop the others.
    	BatchException be = new BatchException();
		for ( int ii = 0; ii < len; ii++ ){
			try{
				int[] dirtyIDs = requests[ ii ].getDirtyAttrIDs();
				String[] dirtyValues = requests[ ii ].getDirtyValues();	
				int dirtyCount = dirtyIDs == null? 0 : dirtyIDs.length;
				validateUpdate(context, objectID, requests[ii], 97);
		        IBaseService serviceRoute = ServiceLookup.getService(objectID);
                int routableObjWorkflowAttrId = -1;
		        // Stays -1 unless the service is a BaseServiceRoute.
		        if (serviceRoute != null &&  serviceRoute instanceof BaseServiceRoute) {
		            routableObjWorkflowAttrId = ((BaseServiceRoute) serviceRoute).getWorkflowAttrID();
		        }
				VOTableColumnInfo columnInfo = rows[ ii ].getColumnInfo();
		        for(jj = 0; jj < dirtyCount; jj ++){
		    		int attID = dirtyIDs[ jj ];
		            // Values are read by attribute ID, so there is no column lookup and no check
		            // for attributes without a column.
		            String oldStr = rows[ ii ].getValueByAtt(attID);
		            
		            // convert user names to user IDs for the comparison below
		            if(objectID.getObjClass() != 4 && columnInfo.isUserType(attID)){
		                oldStr = TextUtility.parseStrsToIDsForUsers(oldStr);
		            }
		            
		            if (oldStr == null) {
		                oldStr = "";
		            }
		            String newStr = dirtyValues[ jj ];
		            if (newStr == null) {
		                newStr = "";
		            }
		            if (!oldStr.equals(newStr) || table instanceof RedlineServiceTable) {
		                rows[ ii ].setValueByAtt( attID, newStr );
		                rows[ ii ] = table.setCellValue( context,  objectID, 
		                    rows[ ii ], requests[ ii ], ( TransactionInfo)context.getTransactionInfo(), attID, oldStr );
		                if( attID == 1019) {
		                    VOCell tmpCell = rows[ ii ].getCellValueByAtt(attID);           
		                    rows[ ii ].setValueByAtt(attID , CellValueBuilder.VOCellToVOCellRefDesigText(tmpCell));
		                }
		                if( attID == 6039 )
		                    isFolderDescAttrDirty[ ii ] = true;
		                if( attID == 10356 || attID == 17524 || attID == 1002 || attID == 1052 
		              		|| attID == 4038 || attID == 4866
		                    || attID == 5791 || attID == 3566
		                    || attID == 3118 || attID == 12675 )
		              		
		              		markACLRelatedObjectsDirty(context, objectID, null, (TransactionInfo)context.getTransactionInfo());
		
		                if (routableObjWorkflowAttrId > 0
		                        && attID == routableObjWorkflowAttrId
		                        && newStr.trim().length() > 0 ) {
		                        bWorkflowUpdated[ ii ] = true;
		                }
		            }
		        }
			}catch(CMAppException e){
				e.setKeyInfo( ii );
				be.add(e);
			}
		}
		
		// Thrown only if at least one request failed. Rows of requests that succeeded have already
		// been changed.
		if(be != null && be.iterator().hasNext())
			throw be;
		
		// Returns two flag arrays indexed by request: [0] is the 6039 change flag, [1] is the
		// workflow flag. Saving the rows is left to the caller.
		return new boolean[][]{isFolderDescAttrDirty, bWorkflowUpdated};
    }
}
