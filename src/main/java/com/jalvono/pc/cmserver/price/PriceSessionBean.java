/*
 * Handles remote requests on price objects and passes them to the shared IPriceService. Each
 * public change method resolves the client context from the session id and finds the object and
 * its revision through findRevID. It then builds a row or save-as request and calls the service.
 * When SOA events are enabled, create, save-as and table-update events go out before the service
 * call, and a listener's dirty result can replace subclass, number, tables or values, or cancel
 * the call. On success transaction info is processed; on CMAppException both the context's
 * transaction info and the bean transaction are rolled back and the exception is rethrown.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.PriceSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.SaveAsMessage;
import com.jalvono.pc.SaveAsPriceMessage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestPriceSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SSaveAsEventInfo;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.rmi.RemoteException;

/**
 * Overrides the base bean's service and client-session hooks so inherited operations run against
 * the price service, while table 10 cell updates and the relationships table are handed back to
 * the base class.
 */
public class PriceSessionBean extends CMSessionBean {


    /**
     * Looks up the PriceSession bean through ClientBeanLookup so calls on it go through the bean
     * container; if the lookup throws, the exception is dropped and null is returned.
     */
    protected IBaseBean getClientSession() {
        try {
            return (PriceSession)
                    ClientBeanLookup.getEjbSessionObject(PriceSession.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the IPriceService singleton; every cast of getService() to IPriceService in this
     * class depends on this.
     */
    protected IBaseService getService() {
        return IPriceService.INSTANCE;
    }

  /**
   * Creates a price with no required-field values by delegating to
   * createObjectByNumberWithRqFields with null table, attribute and value arrays, no change key
   * and a fresh CMWarning.
   */
  public CMObjectID createObjectByNumber(long sessionId, int subclass, String number, CMObjectKey partID,
                                         CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID,
                                         int programID, CMObjectKey siteID) throws CMAppException {
    IPriceService priceService = (IPriceService) getService();
    IClientContext ctx = super.getClientContext(sessionId);


    try {
      // Null arrays tell the delegate that no required fields were supplied, so it falls back to a
      // single table id 0.
      int[] tableIDs = null;
      int[][] attIDs = (int[][]) null;
      VOCell[][] attValues = (VOCell[][]) null;

      // A missing site becomes key (11749, 0) before the create event and the service see it.
      if (siteID == null) {
        siteID = new CMObjectKey(11749, 0);
      }

      CMObjectID id = createObjectByNumberWithRqFields(sessionId, subclass, number, partID, itemChangeID, customerID, supplierID, programID, siteID, tableIDs, attIDs, attValues, null, new CMWarning());
      // The delegate has already processed transaction info on success, so on this path it is
      // processed twice.
      ctx.processTransactionInfo();
      return id;
    } catch (CMAppException e) {
      // Rolls back here as well as in the delegate, then rethrows the original exception
      // unchanged.
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }

  }

  /**
   * Validates the number, optionally runs the create event, creates the object, resets its
   * defaults and then writes the required-field values table by table, all in one transaction. The
   * key arguments may be rewritten in place by resetCreateObjectValues when an event listener
   * changes them.
   */
  public CMObjectID createObjectByNumberWithRqFields(long sessionId, int subclass, String number, CMObjectKey partID,
                                                     CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID, int programID, CMObjectKey siteID,
                                                     int[] tableIDs, int[][] attrIDs, VOCell[][] attValues, CMObjectKey changeKey, CMWarning warning) throws CMAppException {
    IPriceService priceService = (IPriceService) getService();
    IClientContext ctx = super.getClientContext(sessionId);
    // Every row request built here uses site id (11760, 0); the siteID argument only reaches the
    // event data and the create call.
    CMObjectID siteId = new CMObjectID(11760, 0);

      // A number containing a semicolon is rejected with AdminException 20123; null or empty
      // numbers pass. The throw sits outside the try, so no rollback calls run for it.
      if (number != null && number.length() > 0 &&
              number.indexOf(";") != -1) {
          throw new AdminException(20123,
                  PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
      }

    try {
      // With no tables given, a single table id 0 is used so the event arrays and the update loop
      // below have exactly one slot.
      if (tableIDs == null || tableIDs.length < 1) {
        tableIDs = new int[1];
        tableIDs[0] = 0;
      }

        //Trigger Create Event and reset parameters
        if (EventRegistry.isEventsEnabled()) {
        // One slot per table; setCreateEventValues fills slot 0 with the caller's attributes
        // followed by the program, part, item change, customer, supplier and site fields, and
        // copies later tables' arrays through.
        int[][] newrqAttIDs = new int[tableIDs.length][];
        VOCell[][] newrqAttValues = new VOCell[tableIDs.length][];

        setCreateEventValues(tableIDs, subclass, programID, partID, itemChangeID,
                customerID, supplierID, siteID, newrqAttIDs, newrqAttValues,
                attrIDs, attValues);

        // Sends the create event with the proposed subclass, number and field values; a dirty
        // result means a listener changed some of them.
        SCreateEventInfo sci = EventUtil.sendCreateEvent(subclass, number,
                tableIDs, newrqAttIDs, newrqAttValues);

        // When dirty, subclass, number and table ids are taken from the listener, and the event
        // attribute arrays are split back into key arguments and leftover attributes by
        // resetCreateObjectValues.
        if ((sci != null) && sci.isDirty()) {
          subclass = sci.getNewSubClassID();
          number = sci.getNewNumber();
          tableIDs = sci.getDirtyTableIDs();
          newrqAttIDs = sci.getDirtyAttrIDs();
          newrqAttValues = sci.getDirtyAttrValues();

          // Classes are read before resetCreateObjectValues zeroes and rewrites the keys, so a key
          // rewritten from event data keeps its original class; -1 stands for a null key.
          int itemChangeClass=-1;
          if (itemChangeID != null) {
            itemChangeClass = itemChangeID.getObjClass();
          }

          int customerClass=-1;
          if (customerID != null) {
            customerClass = customerID.getObjClass();
          }
          int supplierClass=-1;
          if (supplierID != null) {
            supplierClass = supplierID.getObjClass();
          }

          int siteClass=-1;
          if (siteID != null) {
            siteClass = siteID.getObjClass();
          }

          // Ensures resetCreateObjectValues has arrays to write into, one entry per event table.
          if (attrIDs == null) {
            attrIDs = new int[newrqAttIDs.length][];
            attValues = new VOCell[newrqAttIDs.length][];
          }

          // The returned programID is the event's program field, or 0 when the event data has
          // none, so the caller's original programID is replaced either way.
          programID = resetCreateObjectValues(newrqAttIDs, newrqAttValues,
                  attrIDs, attValues, partID, itemChangeClass,
                  itemChangeID, customerClass, customerID, supplierClass,
                  supplierID, siteClass, siteID);
        }
      }//end of Create event area.

      // Creates the object with the possibly event-adjusted values and then lets the service reset
      // its default values before any required field is written.
      CMObjectID id = priceService.createObjectByNumber(ctx, subclass, number,
              partID, itemChangeID, customerID, supplierID, programID, siteID);
      priceService.resetDefaultValues(ctx, id);

      //Update tables with dirty data
      CMObjectID chgID = getChangeID(ctx, id.getKey(), changeKey);
        // Table i pairs with attrIDs[i] and attValues[i]; tables without attribute ids are
        // skipped.
        if (tableIDs != null)
        for (int i = 0; i < tableIDs.length; i++) {
        int tableID = tableIDs[i];

          if (attrIDs != null && attrIDs[i] != null) {
          RequestRow request = new RequestRow(tableID, warning,
                  id.getObjectID(), attrIDs[i], convertAttValues(attValues[i]),
                  chgID, siteId);
            // When values are present, the modify-privilege check is skipped for this request, and
            // old values are read before updateRow so handleFieldChangeAsPublisher receives both
            // the before and after values.
            if (attValues[i] != null) {
            request.setSkipModifyPrivCheck(true);
            String[] oldValues = priceService.getAttrValues(ctx, id, attrIDs[i]);
            priceService.updateRow(ctx, id, request);
            invalidateItemMfrpartTable(ctx, id);

            priceService.handleFieldChangeAsPublisher(ctx, id, attrIDs[i],
                    convertAttValues(attValues[i]), oldValues);
          }
        }
      }
      ctx.processTransactionInfo();
      return id;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }



    /**
     * Appends an empty row to a table. A table-update event is sent first; a dirty result with no
     * request rows cancels the append and null is returned. Otherwise the row is appended at the
     * client's version, the related cache is invalidated and the returned row is stamped with the
     * object's version.
     */
    public IBaseRow appendRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                              CMObjectKey changeKey, CMObjectKey siteKey)
            throws RemoteException ,CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
          SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent(ctx, key, version, tableID,
                  warning, changeKey, siteKey, (int[])null, (VOCell[])null, 0);

          if (evtInfo.isDirty()
                   && evtInfo.getRequestRows() == null) {
             return null;
          }
          CMObjectID siteID = new CMObjectID(11760, 0);
            IPriceService price = (IPriceService)getService();
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID chgID = getChangeID(ctx, key, changeKey);
            RequestRow request = null;

            // Tables 5 and 6 get a RequestRowActive and every other table a plain RequestRow; the
            // same choice recurs in the row methods below and in both getRequestRow methods.
            switch (tableID) {
                case 5:
                case 6:
                    request = new RequestRowActive(tableID, warning, chgID, siteID);
                    break;
                default:
                    request = new RequestRow(tableID, warning, chgID, siteID);
                    break;
            }
            // The client's version is set on the object id before the call, and after the commit
            // the returned row's version is set from id.getVersion().
            IBaseRow irow = price.appendRow(ctx, id.setVersion(version), request);
            invalidateItemMfrpartTable(ctx, id);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Updates one row from string values and then publishes field changes for the attributes the
     * request reports as dirty. Values are first normalized by CellValueBuilder.fixAttValues.
     */
    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                              CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs,
                              String[] values, boolean skipLogHistory)
            throws RemoteException, CMAppException
            {
      IClientContext ctx = super.getClientContext(sessionId);
      IPriceService price = (IPriceService)getService();
      RequestRow request = null;
      // Lookup, value fixing and request building happen before the try, so failures here
      // propagate without the rollback calls.
      CMObjectID id = findObjectByKey(ctx, key, false);  
      values = CellValueBuilder.fixAttValues(ctx, id, (BaseRow)null, attrIDs,values);

      CMObjectID chgID = getChangeID(ctx, key, changeKey);
      CMObjectID siteID = new CMObjectID(11760, 0);
      switch (tableID) {
        case 5:
        case 6:
          request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, chgID, siteID);
          break;
        default:
          request = new RequestRow(tableID, warning, rowID, attrIDs, values, chgID, siteID);

      }
      try {
        // skipLogHistory only sets the request's skip-modify-history-log-for-create flag; the
        // update itself is unchanged.
        request.setSkipModifyHistoryLogForCreateOnly(skipLogHistory);
        // Requested ids and their stored values are captured before processUpdateRow so the old
        // values still reflect the state before the change.
        int[] requestedIDs = attrIDs;
        String[] requestedOldValues = price.getAttrValues(ctx, id, attrIDs);
        IBaseRow irow = processUpdateRow(ctx, id, version, request);

        // After the update the request holds only its dirty attribute ids and values, and these
        // replace the arguments for publishing.
        attrIDs = request.getDirtyAttrIDs();
        values = request.getDirtyValues(); 
        
        // Old values were read before the update and are matched to the dirty attribute IDs.
        String[] oldValues = matchOldValues(requestedIDs, requestedOldValues, attrIDs);
        invalidateItemMfrpartTable(ctx, id);
        price.handleFieldChangeAsPublisher(ctx, id, attrIDs, values, oldValues);
        ctx.processTransactionInfo();
        ((VORow)irow).setVersion(id.getVersion());
        return irow;
      } catch (CMAppException e) {
        //Add the number of the row's object to the error info
        CMObjectID rowObjID = getService().getTable(tableID).getRow(ctx, id, rowID).getRelatedCMObjID();
        String rowObjeNumber = getService().getNumber(ctx, rowObjID);
        ErrorInfo info = e.getInfo();
        // An exception without ErrorInfo gets a new one attached so the object number is kept.
        if (info == null) {
          info = new ErrorInfo();
          e.setInfo(info);
        }
        info.setObjNumber(rowObjeNumber);
        ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
      }
            }

    /**
     * Cell-valued update: table 10 goes to the base class's cell-valued method, and every other
     * table has its cells converted to strings and is dispatched to the string-valued updateRow
     * overload without a skipLogHistory flag.
     */
    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                              CMObjectKey changeKey, CMObjectKey siteKey, int rowID, int[] attrIDs,
                              VOCell[] values)
            throws RemoteException, CMAppException
            {
      if( tableID == 10 ){
       return super.updateRow( sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs, values);
      }
     return updateRow( sessionId, key, version, tableID, warning, changeKey, siteKey, rowID, attrIDs,
       convertAttValues(values) );
            }

    /**
     * Deletes one row. The relationships table is handled by the base class; for other tables a
     * delete event is sent first, and a dirty result with no request rows cancels the delete and
     * returns the given version unchanged.
     */
    public int deleteRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                         CMObjectKey changeKey, CMObjectKey siteKey, int rowID)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService price = (IPriceService)getService();
        if (tableID == price.getRelationshipsTableID()) {
            return super.deleteRow(sessionId, key, version, tableID, warning, changeKey, siteKey, rowID);
        } else {
            RequestRow request = null;
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID chgID = getChangeID(ctx, key, changeKey);
            CMObjectID siteID = new CMObjectID(11760, 0);
            switch (tableID) {
                case 5:
                case 6:
                    request = new RequestRowActive(tableID, warning, rowID, chgID, siteID);
                    break;
                default:
                    request = new RequestRow(tableID, warning, rowID, chgID, siteID);
                    break;
            }
            try {
            	// The single row is wrapped in one-element arrays to use the multi-row delete
            	// event; its keys are built from the resolved revision and the fixed site id, not
            	// from the caller's siteKey.
            	SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent_DeleteRows(ctx, key, version, tableID, 
                new CMWarning[] {warning}, new CMObjectKey[] {new CMObjectKey(chgID.getObjClass(), chgID.getObjectID())}, 
                new CMObjectKey[] {new CMObjectKey(siteID.getObjClass(), siteID.getObjectID())}, new int[] {rowID});
                	
                // A dirty result that still has request rows does not change which row is deleted
                // here.
                if( evtInfo.isDirty() && evtInfo.getEventRequestRows() == null ){
                	return version;
            	}
                price.deleteRow(ctx, id.setVersion(version), request);
                invalidateItemMfrpartTable(ctx, id);
                ctx.processTransactionInfo();
                return id.getVersion();
            } catch (CMAppException e) {
                ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
            }
        }
    }

    /**
     * Deletes several rows of one table in one transaction. With events enabled, a dirty event
     * replaces rowIDs with the ids in its request rows, and when none come back nothing is deleted
     * and the current version is returned.
     */
    public int deleteRows(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                          CMObjectKey changeKey, CMObjectKey siteKey, int[] rowIDs)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseService service = getService();
        // rowIDs must not be null; its length sizes the per-row event arrays.
        int index, len = rowIDs.length;
        CMObjectID id = findObjectByKey(ctx, key, false);
        RequestRow request = null;
        CMObjectID chgID = getChangeID(ctx, key, changeKey);
        CMObjectID siteID = new CMObjectID(11760, 0);
        CMWarning[] warnings = new CMWarning[len];
        CMObjectKey[] changeKeys = new CMObjectKey[len];
        CMObjectKey[] siteKeys = new CMObjectKey[len];
        if (EventRegistry.isEventsEnabled()) {
        // Every row gets the same warning, revision key and site key in the event.
        for (int i=0;i<rowIDs.length; i++) {
          warnings[i] = warning;
          changeKeys[i] = new CMObjectKey(chgID.getObjClass(), chgID.getObjectID());
          siteKeys[i] = new CMObjectKey(siteID.getObjClass(), siteID.getObjectID());
        }
        SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent_DeleteRows(ctx, key, version, tableID,
                warnings, changeKeys, siteKeys, rowIDs);

        if (evtInfo.isDirty()) {
          rowIDs = UpdateTableEventUtils.getRowIds(evtInfo.getEventRequestRows());
          if (rowIDs == null) {
            return id.getVersion();
          }
        }
      }
        try {
            // Each row is deleted with its own request, e.g. rowIDs {4, 7} on table 5 run two
            // RequestRowActive deletes; any CMAppException rolls back all rows deleted so far.
            for (index = 0; index < rowIDs.length; ++index) {
                switch (tableID) {
                    case 5:
                    case 6:
                        request = new RequestRowActive(tableID, warning, rowIDs[index], chgID, siteID);
                        break;
                    default:
                        request = new RequestRow(tableID, warning, rowIDs[index], chgID, siteID);
                        break;
                }
                // The client's version is set on the object id again for every row.
                service.deleteRow(ctx, id.setVersion(version), request);
            }
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Restores a deleted row at the client's version, invalidates the related cache and commits,
     * returning the object's version.
     */
    public int undeleteRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
                           CMObjectKey changeKey, CMObjectKey siteKey, int rowID)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService price = (IPriceService)getService();
        RequestRow request = null;
        CMObjectID id = findObjectByKey(ctx, key, false);
        CMObjectID chgID = getChangeID(ctx, key, changeKey);
        CMObjectID siteID = new CMObjectID(11760, 0);
        switch (tableID) {
            case 5:
            case 6:
                request = new RequestRowActive(tableID, warning, rowID, chgID, siteID);
                break;
            default:
                request = new RequestRow(tableID, warning, rowID, chgID, siteID);
                break;
        }
        try {
            price.undeleteRow(ctx, id.setVersion(version), request);
            invalidateItemMfrpartTable(ctx, id);
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Clears one cell: the single attribute id and value are wrapped in one-element arrays so the
     * row request can carry them.
     */
    public int unsetCellValue(long sessionId, CMObjectKey key, int version, int tableID,
                              CMWarning warning, CMObjectKey changeKey,
                              CMObjectKey siteKey, int rowID, int attrID, String value)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService price = (IPriceService)getService();
        int[] attrIDs = new int[1];
        String[] values = new String[1];
        attrIDs[0] = attrID;
        values[0] = value;
        RequestRow request = null;
        CMObjectID id = findObjectByKey(ctx, key, false);
        CMObjectID chgID = getChangeID(ctx, key, changeKey);
        CMObjectID siteID = new CMObjectID(11760, 0);
        switch (tableID) {
            case 5:
            case 6:
                request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, chgID, siteID);
                break;
            default:
                request = new RequestRow(tableID, warning, rowID, attrIDs, values, chgID, siteID);
                break;
        }
        try {
            price.unsetCellValue(ctx, id.setVersion(version), request);
            invalidateItemMfrpartTable(ctx, id);
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Undoes redlines on several rows; changeKeys and siteKeys are read at the same index as
     * rowIDs, so both must be at least as long. Each row's request comes from getRequestRow, which
     * resolves its own revision, and the first failure stops the loop and rolls back every row.
     */
    public int undoRedlineRows(long sessionId, CMObjectKey key, int version, int tableID,
                               CMWarning warning, CMObjectKey[] changeKeys,
                               CMObjectKey[] siteKeys, int[] rowIDs)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService price = (IPriceService)getService();
        CMObjectID id = findObjectByKey(ctx, key, false);
        int i, leng = rowIDs.length;
        try {
            for (i = 0; i < leng; ++i) {
                CMObjectKey changeKey = changeKeys[i];
                CMObjectKey siteKey = siteKeys[i];
                int rowID = rowIDs[i];
                RequestRow request = getRequestRow(ctx, key, tableID, warning, rowID,
                        (int[])null, (String[])null, changeKey, siteKey);
                price.undoRedlineRow(ctx, id, request);
            }
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Batch variant with one warning per row: a failing row does not stop the loop but is
     * recorded, and the whole batch is rolled back afterwards if any row failed.
     */
    public int undoRedlineRows(long sessionId, CMObjectKey key, int version, int tableID,
                               CMWarning[] warnings, CMObjectKey[] changeKeys,
                               CMObjectKey[] siteKeys, int[] rowIDs)
            throws RemoteException, CMAppException, BatchException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService price = (IPriceService)getService();
        CMObjectID id = findObjectByKey(ctx, key, false);
        BatchException be = new BatchException();
        int i, leng = rowIDs.length;
        try {
            for (i = 0; i < leng; ++i) {
                CMObjectKey changeKey = changeKeys[i];
                CMObjectKey siteKey = siteKeys[i];
                CMWarning warning = warnings[i];
                int rowID = rowIDs[i];
                RequestRow request = getRequestRow(ctx, key, tableID, warning, rowID,
                        (int[])null, (String[])null, changeKey, siteKey);
                try {
                    price.undoRedlineRow(ctx, id, request);
                } catch (CMAppException e) {
                    // The ErrorInfo carries the row's position in the arrays and its row id; e.g.
                    // rows {3, 8, 9} with row 8 failing give index 1 and row id 8.
                    ErrorInfo info = new ErrorInfo(new Integer(i));
                    info.setRowID(rowID);
                    e.setInfo(info);
                    be.add(e);
                }
            }
            // Rows that succeeded are rolled back too once any row failed, because the
            // BatchException reaches the rollback catch below.
            if (be.iterator().hasNext()) throw be;
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (BatchException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Single-row undo goes through the PriceSession bean from getClientSession into the
     * single-warning undoRedlineRows, so a failure is thrown directly rather than as a
     * BatchException.
     */
    public int undoRedlineRow(long sessionId, CMObjectKey key, int version, int tableID,
                              CMWarning warning, CMObjectKey changeKey,
                              CMObjectKey siteKey, int rowID)
            throws RemoteException, CMAppException
    {
        return ((PriceSession)getClientSession()).
                undoRedlineRows(sessionId, key, version, tableID, warning,
                        new CMObjectKey[] {changeKey}, new CMObjectKey[] {siteKey},
                        new int[] {rowID});
    }

    /**
     * Appends a row and sets its values in one call. With events enabled, a dirty event replaces
     * the attribute ids and values with those of its first converted request row, or cancels the
     * call and returns null when there are none.
     */
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID,
                                    CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
                                    int[] attrIDs, String[] values) throws RemoteException
            , CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPriceService price = (IPriceService)getService();
            RequestRow request = null;
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID chgID = getChangeID(ctx, key, changeKey);
            CMObjectID siteID = new CMObjectID(11760, 0);

            if (EventRegistry.isEventsEnabled()) {
              SUpdateTableEventInfo evtInfo = triggerUpdateTableEvent(ctx, key, version, tableID,
                      warning, changeKey, siteKey, attrIDs, values, 0);
              if (evtInfo.isDirty()) {
                ClientRequestRow[] reqRows = UpdateTableEventUtils.convert2ClientRequestRows(evtInfo.getEventRequestRows());
                if (reqRows == null) {
                  return null;
                }
                // Only the first request row returned by the event is used; any further rows are
                // ignored.
                attrIDs = reqRows[0].getAttIds();
                values = convertAttValues(reqRows[0].getValues());
              }
            }

            switch (tableID) {
                case 5:
                case 6:
                    // The request uses row id 0 and the given attributes and values.
                    request = new RequestRowActive(tableID, warning, 0, attrIDs, values, chgID, siteID);
                    break;
                default:
                    request = new RequestRow(tableID, warning, 0, attrIDs, values, chgID, siteID);
                    break;
            }
            IBaseRow irow = price.appendUpdateRow(ctx, id.setVersion(version), request);
            invalidateItemMfrpartTable(ctx, id);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Cell-valued variant: table 10 goes to the base class, and every other table has its cells
     * converted to strings and uses the string-valued appendUpdateRow.
     */
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID,
                                    CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
                                    int[] attrIDs, VOCell[] values) throws RemoteException
            , CMAppException {
      if( tableID == 10 ){
       return super.appendUpdateRow( sessionId, key, version, tableID, warning, changeKey, siteKey, attrIDs, values);
      }
      return appendUpdateRow(sessionId, key, version, tableID, warning, changeKey, siteKey,
        attrIDs,convertAttValues(values));

    }

    /**
     * Same as the overload with attachmentPrefs, passing 2 as attachmentPrefs.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning,
                             int newSubclass, String newPriceNumber, CMObjectKey customerKey,
                             CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                             CMObjectKey changeKey, int revChangeObjId)
            throws RemoteException
            , CMAppException {
        return saveAs(sessionId, key, version, warning, newSubclass,
                newPriceNumber, customerKey, supplierKey, programID,
                mfgSiteKey, changeKey, revChangeObjId,
                2);
    }

    /**
     * Synchronous save-as without required fields: delegates with null table ids, attribute ids
     * and values.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning,
                             int newSubclass, String newPriceNumber, CMObjectKey customerKey,
                             CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                             CMObjectKey changeKey, int revChangeObjId, int attachmentPrefs)
            throws RemoteException, CMAppException {
        super.getClientContext(sessionId);
        return saveAsWithRqFields(sessionId, key, version, warning, newSubclass,
                newPriceNumber, customerKey, supplierKey, programID,
                mfgSiteKey, changeKey, revChangeObjId, attachmentPrefs,
                null, (int[][]) null, (VOCell[][]) null);
    }

    /**
     * Like the overload above but hands doInBackground to saveAsWithRqFields, which may queue the
     * work instead.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning,
                             int newSubclass, String newPriceNumber, CMObjectKey customerKey,
                             CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                             CMObjectKey changeKey, int revChangeObjId, int attachmentPrefs, boolean doInBackground)
            throws RemoteException
            , CMAppException {
        super.getClientContext(sessionId);
        return saveAsWithRqFields(sessionId, key, version, warning, newSubclass,
                newPriceNumber, customerKey, supplierKey, programID,
                mfgSiteKey, changeKey, revChangeObjId, attachmentPrefs,
                null, (int[][]) null, (VOCell[][]) null, doInBackground);
    }


    /**
     * With doInBackground set, all arguments, the required-field arrays and the caller's principal
     * are packed into a SaveAsPriceMessage for triggerSaveAsMDBean, and the id of the source key
     * is returned at once, not that of the new object. Otherwise the synchronous overload runs.
     */
    public CMObjectID saveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning, 
            int newSubclass, String newPriceNumber, CMObjectKey customerKey, CMObjectKey supplierKey, int programID, 
            CMObjectKey mfgSiteKey, CMObjectKey changeKey, int revChangeObjId, int attachmentPrefs, 
            int[] tableIDs, int[][] attIDs, VOCell[][] attValues, boolean doInBackground) throws RemoteException ,CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try {
            if( doInBackground ) {
                SaveAsMessage message = new SaveAsPriceMessage( key, version,  warning,  
                        newSubclass,  newPriceNumber,  customerKey,  supplierKey,  programID,  
                        mfgSiteKey,  changeKey,  revChangeObjId,  attachmentPrefs);
                message.setSaveRequiredFields(true);
                message.setTableIDs(tableIDs);
                message.setAttIDs(attIDs);
                message.setAttValues(attValues);
                message.setPrincipal(PrincipalExtractor.getInstance().extractPrincipal(context.getCallerPrincipal()));
                triggerSaveAsMDBean(message);
                return new CMObjectID(key);
            } else {
                return saveAsWithRqFields( sessionId, key,  version,  warning,  
                        newSubclass,  newPriceNumber,  customerKey,  supplierKey,  programID,  
                        mfgSiteKey,  changeKey,  revChangeObjId,  attachmentPrefs, tableIDs, attIDs, attValues);
            }
        } catch(Exception e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw new CMAppException(e);
        }
    }

    /**
     * Copies a price into a new object of newSubclass and then writes its required fields. The
     * target class is derived from the subclass through ADictionary, and a semicolon in the new
     * number is rejected; both happen before the try, so failures there skip the rollback calls.
     */
    public CMObjectID saveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning,
                             int newSubclass, String newPriceNumber, CMObjectKey customerKey,
                             CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                             CMObjectKey changeKey, int revChangeObjId, int attachmentPrefs,
                             int[] tableIDs, int[][] attIDs, VOCell[][] attValues)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService service = (IPriceService)getService();
        ADictionary dict = ADictionary.getInstance();
        ADSubClass adSubClass = (ADSubClass)dict.getNodeByID(newSubclass);
        int newClass = adSubClass.getClassID();
        CMObjectID chgID = getChangeID(ctx, key, changeKey);
        CMObjectID siteID = new CMObjectID(11760, 0);
        RequestSaveAs request = new RequestPriceSaveAs(newClass, newSubclass,
                newPriceNumber, (String)null, warning, chgID, siteID, attachmentPrefs);

        if (newPriceNumber != null && newPriceNumber.length() > 0 &&
                         newPriceNumber.indexOf(";") != -1) {
          throw new AdminException(20123,
                  PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
        }

        try {
          // This lookup is used only for the event; the service call below looks the object up
          // again.
          CMObjectID objID = findObjectByKey(ctx, key, true);
          if (EventRegistry.isEventsEnabled()) {
          SSaveAsEventInfo ssi = EventUtil.sendSaveAsEvent(objID, request,
                  tableIDs, attIDs, attValues);
          // A dirty event changes the number and subclass; the class is recomputed from the new
          // subclass so class and subclass in the request stay consistent, and the dirty tables
          // and values replace the caller's.
          if (ssi != null && ssi.isDirty()) {
            newPriceNumber = ssi.getNewNumber();
            request.setNewName(ssi.getNewNumber());
            int classID = AgAdminData.getClassBySubclass(ssi.getNewSubClassID());
            request.setClassID(classID);
            request.setSubclassID(ssi.getNewSubClassID());
            tableIDs = ssi.getDirtyTableIDs();
            attIDs = ssi.getDirtyAttrIDs();
            attValues = ssi.getDirtyAttrValues();
          }
        }

          // The new number is passed both in the request and as its own argument, so an
          // event-changed number reaches the service in both places.
          CMObjectID id = service.saveAs(ctx, findObjectByKey(ctx, key, true).setVersion(version),
               request, newPriceNumber, customerKey, supplierKey, programID, mfgSiteKey,
               revChangeObjId);

          //Update required fields
          if (tableIDs != null ) {
            // Required fields are written only when table ids are present, after the new object
            // exists.
            updateRequiredField(ctx, id, tableIDs, attIDs, attValues, warning);
          }

          ctx.processTransactionInfo();
          return id;
        } catch (CMAppException e) {
          ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
      }

    /**
     * Save-as with -1 for both revChangeObjId and attachmentPrefs and no required fields.
     */
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning,
                             int newSubclass, String newPriceNumber, CMObjectKey customerKey,
                             CMObjectKey supplierKey, int programID, CMObjectKey mfgSiteKey,
                             CMObjectKey changeKey)
            throws RemoteException
            , CMAppException {
        super.getClientContext(sessionId);
        return saveAsWithRqFields(sessionId, key, version, warning, newSubclass, newPriceNumber, 
                customerKey,supplierKey, programID, mfgSiteKey, changeKey, -1, -1, null, 
                (int[][]) null, (VOCell[][]) null);
    }

    /**
     * Computes site revision info for a price using the fixed change id (931, -2) and site id
     * (11760, -1); unlike doSiteRev it neither processes nor rolls back transaction info.
     */
    public VOSiteRevInfo getSiteRevByPrice(long sessionId, CMObjectKey priceKey)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        IPriceService service = (IPriceService)getService();
        return service.doSiteRev(ctx, findObjectByKey(ctx, priceKey, true),
                new CMObjectID(931, -2),
                new CMObjectID(11760, -1));
    }
    /**
     * Converts the given change and site keys to object ids and asks the service for the site
     * revision info, committing transaction info on success.
     */
    public VOSiteRevInfo doSiteRev(long sessionId, CMObjectKey key, CMObjectKey changeID, CMObjectKey siteID)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPriceService service = (IPriceService)getService();
            VOSiteRevInfo info = service.doSiteRev(ctx, findObjectByKey(ctx, key, true),
                    CMObjectID.createCMObjectID(changeID), CMObjectID.createCMObjectID(siteID));
            ctx.processTransactionInfo();
            return info;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

    /**
     * Loads the table for the resolved revision and site (11760, -8) and returns its row counter.
     */
    public int getMarshalTableRowCnt(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
                                     CMObjectKey changeKey, CMObjectKey siteKey)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPriceService price = (IPriceService)getService();
            CMObjectID changeID = getChangeID(ctx, key, changeKey);
            CMObjectID[] ids = new CMObjectID[2];
            ids[0] = changeID;
            ids[1] = new CMObjectID(11760, -8);
            RequestLoadTable request = new RequestLoadTable(tableID, warning,
                    0, 0, ids[0],
                    ids[1], 0);
            IBaseClientTable table = price.marshalTable(ctx, findObjectByKey(ctx, key, true), request);
            ctx.processTransactionInfo();
            return table.getRowCtr();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo(); super.rollbackTransaction(); throw e;
        }
    }

 /**
  * Resolves the revision id for an object and change key through the IPriceService singleton
  * directly rather than through getService().
  */
 private CMObjectID getChangeID(IClientContext hContext,
                                 CMObjectKey objKey,
                                 CMObjectKey changeKey
                                 ) throws CMAppException
   {
       return IPriceService.INSTANCE.findRevID(hContext,  objKey,  changeKey );
   }

  /**
   * Returns the service's initial site revision; no session or transaction is involved.
   */
  public VOSiteRevInfo getInitialSiteRev()
           throws CMAppException
           {
              IPriceService service = (IPriceService)getService();
              return service.getInitialSiteRev();
          }

    private void invalidateItemMfrpartTable(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // Invalidate the cached price table of the related item or manufacturer part
         IBaseServerTable ptable = new PriceServiceRow().loadCachedTable(hContext, objID);
        // Only the first row of the cached price table is read, so that table must have at least
        // one row.
        PriceRow row = (PriceRow) ptable.getFirstRow();
        int itemObjID = row.getItemObjID().getObjectID();
        // An item reference takes precedence: with item object id 0 and manufacturer part id 42,
        // table 6 of (1483, 42) is invalidated; when neither id is positive nothing is
        // invalidated.
        if(itemObjID>0) {
           ObjectAgent.invalidateTable(new CMObjectID(10000, itemObjID),
                 15);
        }else{
           int mfrPartObjID = row.getMfrPartObjID().getObjectID();
           if(mfrPartObjID >0)
           {
              ObjectAgent.invalidateTable(new CMObjectID(1483, mfrPartObjID),
                    6);
           }
        }
    }

    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID,
                                       CMWarning warning, int rowID, int[] attrIDs,
                                       String[] values, CMObjectKey changeKey,
                                       CMObjectKey siteKey) throws CMAppException {
        // Builds a row request for the resolved revision and site (11760, 0) and records the
        // current user as its creator; the siteKey argument is not used.
        CMObjectID chgID = getChangeID(ctx, key, changeKey);
        CMObjectID siteID = new CMObjectID(11760, 0);
        RequestRow request;
        switch (tableID) {
            case 5:
            case 6:
                request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, chgID, siteID);
                break;
            default:
                request = new RequestRow(tableID, warning, rowID, attrIDs, values, chgID, siteID);
                break;
        }
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key,
                                       ClientRequestRow clientRequest)
            throws CMAppException {
        // Tables 5 and 6 get a RequestRowActive built from the client row, including its format
        // attribute ids and the current user; other tables take the base class's request with
        // revision and site overridden.
        int tableID = clientRequest.getTableId();
        CMObjectID chgID = getChangeID(ctx, key, clientRequest.getRevKey());
        CMObjectID siteID = new CMObjectID(11760, 0);
        RequestRow request;
        switch (tableID) {
            case 5:
            case 6:
                int rowID = clientRequest.getRowId();
                CMWarning warning = clientRequest.getWarningMask();
                int[] attrIDs = clientRequest.getAttIds();
                String[] values = convertAttValues(clientRequest.getValues());
                request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, chgID, siteID);
                request.setCreateUser(ctx.getUserID());
                request.setFormatAttIds(clientRequest.getFormatAttIds());
                return request;
            default:
                request = super.getRequestRow(ctx, key, clientRequest);
                request.setRevision(chgID);
                request.setSiteID(siteID);
                return request;
        }
    }

    //Update the data structure to CreateObjectByNumber
    protected int resetCreateObjectValues(int[][] newrqAttIDs, VOCell[][] newrqAttValues,
                                          int[][] attrIDs, VOCell[][] attValues, CMObjectKey partID,
                                          int itemChangeClass, CMObjectKey itemChangeID,
                                          int customerClass, CMObjectKey customerID, int supplierClass,
                                          CMObjectKey supplierID, int siteClass, CMObjectKey siteID)
    {
        // updaterqAttIDs and updaterqIndex collect, in order, table 0's event attributes that are
        // not key fields, together with their positions in the event arrays.
        IntArray updaterqAttIDs = new IntArray();
        IntArray updaterqIndex = new IntArray();
        CMObjectKey itemChangeID2 = itemChangeID;
        CMObjectKey customerID2 = customerID;
        CMObjectKey supplierID2 = supplierID;
        CMObjectKey siteID2 = siteID;

        // Stays 0 when the event data has no program field.
        int programID = 0;

        // The key arguments are changed in place and the caller passes the same objects to the
        // service; zeroing first means a key field missing from the event data leaves that key at
        // object id 0.
        if (partID != null) partID.setObjID(0);
        if (itemChangeID != null) itemChangeID.setObjID(0);
        if (customerID != null) customerID.setObjID(0);
        if (supplierID != null) supplierID.setObjID(0);
        if (siteID != null) siteID.setObjID(0);
        // Only table 0's event data holds key fields; each value is parsed with new Integer, so a
        // non-numeric value throws NumberFormatException.
        for (int i = 0; i < newrqAttIDs[0].length; i++) {
            if (newrqAttIDs[0][i] == 10736)  {  //program field
                programID = new Integer(newrqAttValues[0][i].getValueString()).intValue();
            } else {
                if (newrqAttIDs[0][i] == 10371 //item field
                        && partID != null) {
                    // Item and manufacturer part fields both write into partID and set its class
                    // to tell them apart; if both appear, the later one wins.
                    partID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    partID.setObjClass(10000);
                } else if (newrqAttIDs[0][i] == 10374 //manufacturer part field
                        && partID != null) {
                    partID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    partID.setObjClass(1483);
                } else if (newrqAttIDs[0][i] == 10372 //item change field
                        && itemChangeID != null) {
                    itemChangeID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    itemChangeID.setObjClass(itemChangeClass);
                } else if (newrqAttIDs[0][i] == 10735 //customer field
                        && customerID != null) {
                    customerID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    customerID.setObjClass(customerClass);
                } else if (newrqAttIDs[0][i] == 10734 //supplier field
                        && supplierID != null) {
                    supplierID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    supplierID.setObjClass(supplierClass);
                } else if (newrqAttIDs[0][i] == 10733 //site field
                        && siteID != null) {
                    siteID.setObjID(new Integer(newrqAttValues[0][i].getValueString()).intValue());
                    siteID.setObjClass(siteClass);
                } else {
                    //Save off the rest of all data for later update
                    updaterqAttIDs.add(newrqAttIDs[0][i]);
                    updaterqIndex.add(i);
                }
            }
        }

        // Leftover attributes become table 0's update arrays; e.g. event ids {10736, 10371, 2001}
        // with partID non-null give attrIDs[0] = {2001} and the value from index 2.
        if (updaterqAttIDs.size() > 0) {
            attrIDs[0] = new int[updaterqAttIDs.size()];
            attValues[0] = new VOCell[updaterqAttIDs.size()];

            for (int i = 0; i < updaterqAttIDs.size(); i++) {
                attrIDs[0][i] = updaterqAttIDs.get(i);
                attValues[0][i] = newrqAttValues[0][updaterqIndex.get(i)];
            }
        } else {
            // Without leftovers table 0's slots are cleared, so the caller's update loop skips
            // table 0.
            if (attrIDs != null) attrIDs[0] = null;
            if (attValues != null) attValues[0] = null;
        }

        //Copy the event data of the remaining tables
        for (int i = 1; i < newrqAttIDs.length && i < newrqAttValues.length; i++) {
            // Reassigning the parameter here is not seen by the caller. The caller allocates one
            // entry per event table beforehand.
            if (attrIDs == null) attrIDs = new int[newrqAttIDs.length][];
            // Tables after 0 take the event arrays as they are.
            attrIDs[i] = newrqAttIDs[i];

            if (attValues == null) attValues = new VOCell[newrqAttValues.length][];
            attValues[i] = newrqAttValues[i];
        }
      return programID;
    }

    // Set event values to new array.
    protected void setCreateEventValues(int[] tableIDs, int subclass, int programID, CMObjectKey partID,
                                        CMObjectKey itemChangeID, CMObjectKey customerID,
                                        CMObjectKey supplierID, CMObjectKey siteID,
                                        int[][] newrqAttIDs, VOCell[][] newrqAttValues,
                                        int[][] attrIDs, VOCell[][] attValues
    ) throws CMAppException {

      // A non-null item change key adds one slot for the item change field.
      int itemChangeNumber = 0;
      if (itemChangeID != null) {
        itemChangeNumber = 1;
      }

      for (int i = 0; i < tableIDs.length; i++) {
        int j = 0;
        // Table 0 gets the caller's attributes followed by the built-in fields; the 5 slots cover
        // program, customer, supplier, site and the part field, plus one for item change.
        if (i == 0) {
          if (attrIDs != null && attrIDs[i] != null && attrIDs[i].length > 0) {
            newrqAttIDs[i] = new int[attrIDs[i].length + 5 + itemChangeNumber];
            newrqAttValues[i] = new VOCell[attrIDs[i].length + 5 + itemChangeNumber];

            // After the copy, j equals the caller's attribute count, so the built-in fields start
            // right after them.
            for (j = 0; attrIDs[i] != null && j < attrIDs[i].length; j++) {
              newrqAttIDs[i][j] = attrIDs[i][j];
              newrqAttValues[i][j] = attValues[i][j];
            }

          } else {
            newrqAttIDs[i] = new int[5 + itemChangeNumber];
            newrqAttValues[i] = new VOCell[5 + itemChangeNumber];
          }

          //Program ID
          newrqAttIDs[i][j] = 10736;
          // The program field always gets programID as a string.
          newrqAttValues[i][j] = CellValueBuilder.createCellValueByString(subclass, 10736,
                  programID + "");
          j++;
          //Item ID
          if (partID != null && partID.getObjClass() == 10000) {
            newrqAttIDs[i][j] = 10371;
            int partObjID = -1;
            if (partID != null) partObjID = partID.getObjID();
            newrqAttValues[i][j] =
                    CellValueBuilder.createCellValueByString(subclass, 10371, partObjID + "");
            j++;
          } else if (partID != null && partID.getObjClass() == 1483) {
            newrqAttIDs[i][j] = 10374;
            int partObjID = -1;
            if (partID != null) partObjID = partID.getObjID();
            newrqAttValues[i][j] =
                    CellValueBuilder.createCellValueByString(subclass, 10374,
                            partObjID + "");
            j++;
          }

          //Item change ID
          if (itemChangeNumber == 1) {
            newrqAttIDs[i][j] = 10372;
            int itemChangeObjID = -1;
            if (itemChangeID != null) itemChangeObjID = itemChangeID.getObjID();
            newrqAttValues[i][j] =
                    CellValueBuilder.createCellValueByString(subclass, 10372,
                            itemChangeObjID + "");
            j++;
          }

          //Customer ID
          newrqAttIDs[i][j] = 10735;
          // A missing customer gives a null cell, while a missing supplier or site below gives the
          // string -1.
          if (customerID == null) {
            newrqAttValues[i][j] = null;
          } else {
            int customerObjID = -1;
            if (customerID != null) customerObjID = customerID.getObjID();
            newrqAttValues[i][j] =
                    CellValueBuilder.createCellValueByString(subclass, 10735,
                            customerObjID + "");
          }
          j++;

          //Supplier ID
          newrqAttIDs[i][j] = 10734;
          int supplierObjID = -1;
          if (supplierID != null) supplierObjID = supplierID.getObjID();
          newrqAttValues[i][j] =
                  CellValueBuilder.createCellValueByString(subclass, 10734,
                          supplierObjID + "");
          j++;

          //Site ID
          newrqAttIDs[i][j] = 10733;
          int siteObjID = -1;
          if (siteID != null) siteObjID = siteID.getObjID();
          newrqAttValues[i][j] =
                  CellValueBuilder.createCellValueByString(subclass, 10733,
                          siteObjID + "");
          j++;
        } else {
          // Tables after 0 share the caller's arrays, or get null when the caller gave none.
          if (attrIDs != null && attrIDs[i] != null && attrIDs[i].length > 0) {
            newrqAttIDs[i] = new int[attrIDs[i].length];
            newrqAttValues[i] = new VOCell[attrIDs[i].length];

            newrqAttIDs[i] = attrIDs[i];
            newrqAttValues[i] = attValues[i];
          } else {
            newrqAttIDs[i] = null;
            newrqAttValues[i] = null;
          }
        }
      }
    }

}
