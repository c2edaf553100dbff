/*
 * Server-side session facade for items. Each public entry point turns a session ID into a client
 * context, resolves object, change and site keys into object IDs, and hands the work to the item
 * service from getService. Single-object calls commit through processTransactionInfo on success;
 * on CMAppException they call rollbackTransactionInfo and rollbackTransaction, then rethrow. Bulk
 * calls loop over their inputs, often re-entering through the ItemSession proxy from
 * getClientSession, and gather failures into one BatchException keyed by input index. Variant
 * configuration calls go to a VMService created lazily for each bean instance.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IChgCtlRow;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.ClientRequestCopyPaste;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.IConfiguratorURLResponse;
import com.jalvono.common.client.value.ItemLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.RedTBItemLoadTableParam;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellTable;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOIDObjectKey;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.mfr.MfrService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.mfrpart.MfrPartService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.varmgt.VMCacheManager;
import com.jalvono.pc.cmserver.varmgt.VMService;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMServiceInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMVisibleBOMStructure;
import com.jalvono.pc.cmserver.varmgt.util.VMCreationUtilsInterface;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.ui.pcm.common.model.TableMetadata;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.RevInfo;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * Relies on the inherited getClientContext, findObjectByKey, validateRows, rollbackTransaction and
 * the base table and row operations. The overrides here fall back to those for any table they do
 * not handle themselves: redline title block tables, BOM and manufacturer tables, and the
 * substance and composition tables.
 */
public class ItemSessionBean extends CMSessionBean {
  @Override
  protected IBaseBean getClientSession() {
    try {
      return (ItemSession) ClientBeanLookup.getEjbSessionObject(ItemSession.class);
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * Returns the shared IItemService instance. Every cast of getService to IItemService in this
   * class depends on it, and the casts to ItemService further require the instance to be of that
   * class.
   */
  @Override
  protected IBaseService getService() {
    return IItemService.INSTANCE;
  }
  
  /**
   * Converts the three keys with createCMObjectID and asks the item service which revision and
   * site apply. Callers treat element 0 as the change or revision ID and element 1 as the site ID
   * when they build requests.
   */
  private CMObjectID[] findSiteRevIDs(IClientContext ctx, CMObjectKey objKey, CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
    IItemService item = (IItemService) getService();
    return item.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(objKey), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
  }


  /* Maps each object ID to the default revision name of its latest revision. */
  public Map findRevListByKey(long sessionId, Collection objIDs ) 
                            throws RemoteException, CMAppException {

    IClientContext ctx = super.getClientContext(sessionId);
    try {
      Map result = new HashMap();
      IItemService item = (IItemService)getService();
      VOSiteRevInfo revInfo = null;
      // The collection must hold CMObjectID instances, because each element is cast. An empty
      // collection gives an empty map and still commits the transaction info.
      Iterator it = objIDs.iterator();
      String revKey = "";
      CMObjectID cid;
      while (it.hasNext()) {
          cid = (CMObjectID) it.next();
          // Every ID is resolved against the fixed change ID (931, -2) and site ID (11760, -1)
          // instead of caller-supplied ones, and the default revision name becomes the map value.
          // A duplicate ID overwrites its earlier entry.
          revInfo = item.doSiteRev(ctx, cid, new CMObjectID(931, -2), new CMObjectID(11760, -1));
          revKey = revInfo.getDefaultRevName();
          result.put(cid, revKey);
      }
      // The commit runs only after every lookup has succeeded. One failing ID therefore rolls back
      // the whole call, and the map is never returned partly filled.
      ctx.processTransactionInfo();
      return result;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;						
    }

  }
  
  
  /**
   * Resolves revision and site once through findSiteRevIDs and builds a paged RequestLoadTable
   * from startAt and range. It then marshals the table of the item found by key. Unlike the sorted
   * overload, there is no redline title block handling here.
   */
  @Override
  public IBaseClientTable loadTable(long sessionId, CMObjectKey key,
      int tableID, CMWarning warning, int startAt, int range,
      CMObjectKey changeKey, CMObjectKey siteKey, int options)
      throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService item = (IItemService) getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      RequestLoadTable request = new RequestLoadTable(tableID, warning, startAt, range, ids[0], ids[1], options);
      IBaseClientTable table = item.marshalTable(ctx, findObjectByKey(ctx, key, true), request);
      ctx.processTransactionInfo();
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;
    }
  }

  @Override
  public int getMarshalTableRowCnt(long sessionId, CMObjectKey key, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService item = (IItemService)getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      RequestLoadTable request = new RequestLoadTable(tableID, warning, 0, 0, ids[0], ids[1], 0);
      CMObjectID objID = findObjectByKey(ctx, key, true);
      IBaseClientTable table = item.marshalTable(ctx, objID, request);
      ctx.processTransactionInfo();
      return table.getRowCtr();
      
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }

  /**
   * Builds a request for table 3 with paging fixed at 0. The change and site IDs are converted
   * straight from the keys, without findSiteRevIDs, so the caller's keys are used as given.
   */
  public IBaseClientTable bomExpand(long sessionId, CMObjectKey key, CMWarning warning,
      int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options)
      throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);

    try {
      IItemService item = (IItemService) getService();
      RequestLoadTable request = new RequestLoadTable(3,
          warning, 0, 0, CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey), 0);
      // Only an options value of exactly 9 sets the flex flag on the request.
      if(options == 9 ) {
        request.setRequestFlex(true);
      }
      IBaseClientTable table = item.bomExpand(ctx, CMObjectID.createCMObjectID(key), request);
      ctx.processTransactionInfo();
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;
    }
  }

  /**
   * Delegates to the ten-argument overload with bLoadAML false. That overload packs the arguments
   * into a BomLoadTableParam and comes back to the param-based overload.
   */
  public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key, CMWarning warning,
      int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey,
      int level, int options ) throws RemoteException, CMAppException {
   return bomExpandAll(sessionId, key, warning, startAt, range, changeKey, siteKey,
           level, options , false);
  }
  
  
  public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key, CMWarning warning,
      LoadTableParam param ) throws RemoteException, CMAppException {

    IClientContext ctx = super.getClientContext(sessionId);
    try {
      RequestLoadTable request;
      IItemService item = (IItemService) getService();
      CMObjectID itemID = findObjectByKey(ctx, key, true);
      BomLoadTableParam bomparam = (BomLoadTableParam) param;
      request = new RequestLoadTable(ctx, itemID.getKey(), 3, warning,
          bomparam);
      // The flex flag is set again from the options on the request itself. The ten-argument
      // overload has already set it on the param, so both carry it.
      if(param.getOptions() == 9 ) {
        request.setRequestFlex(true);
      }
      // Copies the AML loading flag from the param to the request. When called from the
      // ten-argument overload, this is how bLoadAML reaches the service.
      if(param instanceof BomLoadTableParam) {
    	  request.setLoadAML(((BomLoadTableParam)param).getLoadAML());
      }
      IBaseClientTable table = item.bomExpandAll(ctx, itemID, request);
      ctx.processTransactionInfo();
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }
 
  
  
  /**
   * Sorted variant of loadTable: the request is marshaled through marshalSortTable with the
   * sorting range, attribute and flag. Revision and site are resolved before the item, and both
   * lookups throw CMAppException into the rollback path.
   */
  @Override
  public IBaseClientTable loadTable(long sessionId, CMObjectKey key,
      int tableID, CMWarning warning, int startAt, int range,
      CMObjectKey changeKey, CMObjectKey siteKey, int options,
      int sortingRange, int sortingAttrs, int sortingFlag)
      throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService item = (IItemService) getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      CMObjectID itemid = findObjectByKey(ctx, key, true);
      RequestLoadTable request = new RequestLoadTable(tableID, warning, startAt, range, ids[0], ids[1], options);
      // Title block redline tables 29, 30 and 31 are accepted only for a change whose class is
      // 6000 or 1450. The item ID is wrapped in a CMObjectIDITEM carrying the resolved change ID,
      // the table ID is mapped to its base table (30 becomes 11), and the request is marked for
      // redlines. Any other change class raises error 1056.
      if(isRedlineTitleBlockTable(tableID)) {
	if (changeKey.getObjClass() == 6000 || changeKey.getObjClass() == 1450){
	  itemid = new CMObjectIDITEM(itemid);
	  ((CMObjectIDITEM) itemid).setChgObjID(ids[0]);
	  tableID = convertRedlineTitleBlockTableID(tableID);
	  request.setTableID(tableID);
	  request.setForRedlines(true);
	}else
	  throw new CMAppException(1056,PCMessagesI18N.APDM_REDLINE_TB_FOR_ECOMCO_ONLY);
      }
      IBaseClientTable table = item.marshalSortTable(ctx, itemid, request, sortingRange, sortingAttrs, sortingFlag);
      ctx.processTransactionInfo();
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }
  
  


  
  /**
   * Same redline title block handling as the sorted loadTable. Here the request starts at 0 and
   * its range slot holds sortingRange. The service marshals only the listed row IDs, sorted by
   * sortingAttrID and sortingFlag.
   */
  @Override
  public IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey key,
      int tableID, CMWarning warning, CMObjectKey changeKey,
      CMObjectKey siteKey, int options, int[] rowIDs, int sortingRange,
      int sortingAttrID, int sortingFlag) throws RemoteException,
            CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IBaseService service = getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      CMObjectID itemid = findObjectByKey(ctx, key, true);
      RequestLoadTable request = new RequestLoadTable(tableID, warning, 0, sortingRange, ids[0], ids[1], options);
      if(isRedlineTitleBlockTable(tableID)) {
	if (changeKey.getObjClass() == 6000 || changeKey.getObjClass() == 1450){
	  itemid = new CMObjectIDITEM(itemid);
	  ((CMObjectIDITEM) itemid).setChgObjID(ids[0]);
	  tableID = convertRedlineTitleBlockTableID(tableID);
	  request.setTableID(tableID);
	  request.setForRedlines(true);
	}else
	  throw new CMAppException(1056,PCMessagesI18N.APDM_REDLINE_TB_FOR_ECOMCO_ONLY);
      }
      IBaseClientTable table = service.marshalSortTableByRowIDs(ctx, itemid, request, rowIDs, sortingAttrID, sortingFlag);
      ctx.processTransactionInfo();
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }

  /**
   * Read-only lookup of the item's site and revision info. It still commits or rolls back the
   * transaction info like the update calls do.
   */
  public VOSiteRevInfo getSiteRevByItem(long sessionId, CMObjectKey key) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      VOSiteRevInfo info = service.getSiteRevByItem(ctx, findObjectByKey(ctx, key, true));
      ctx.processTransactionInfo();
      return info;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;
    }
  }
  

  /**
   * The site key is used as given, converted with the CMObjectID constructor. It does not go
   * through findSiteRevIDs or createCMObjectID.
   */
  public VOSiteRevInfo getRevBySite(long sessionId, CMObjectKey key, CMObjectKey siteID) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      VOSiteRevInfo info = service.getRevBySite(ctx, findObjectByKey(ctx, key, true), new CMObjectID(siteID));
      ctx.processTransactionInfo();
      return info;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;
    }
  }
 
  /**
   * Resolves revision info for the item under an explicit change and site. findRevListByKey calls
   * the same service method, but with fixed change and site IDs.
   */
  public VOSiteRevInfo doSiteRev(long sessionId, CMObjectKey key, CMObjectKey changeID, CMObjectKey siteID) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      VOSiteRevInfo info = service.doSiteRev(ctx, findObjectByKey(ctx, key, true), CMObjectID.createCMObjectID(changeID), CMObjectID.createCMObjectID(siteID));
      ctx.processTransactionInfo();
      return info;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;	
    }
  }

  public int setIncorpStatus(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, boolean fIncorp) throws RemoteException, CMAppException {
      IClientContext ctx = super.getClientContext(sessionId); 

      return 0;
  }

/**
 * Looks up the item by key, then sends the set-corporate event before the service changes the
 * incorporation status. The returned version is read from the same ID object after the service
 * call.
 */
public int setIncorpStatus(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, boolean fIncorp, CMWarning warningMask) throws RemoteException, CMAppException {
  IClientContext ctx = super.getClientContext(sessionId);
  try {
    IItemService item = (IItemService) getService();
    CMObjectID id = super.findObjectByKey(ctx, key, false);
    EventUtil.sendSetCorporateEvent(id, changeKey, fIncorp );
    
    item.setIncorpStatus(ctx, id.setVersion(version), new CMObjectID(changeKey), fIncorp, warningMask);
    ctx.processTransactionInfo();
    return id.getVersion();
  } catch (CMAppException e) {
     ctx.rollbackTransactionInfo();
     super.rollbackTransaction();
      throw e;	
  }
}


   /**
    * The change key is converted with the CMObjectID constructor, without a lookup. The call still
    * commits the transaction info on success.
    */
   public boolean isIncorporated(long sessionId, CMObjectKey key, CMObjectKey changeKey) throws RemoteException, CMAppException {
     IClientContext ctx = super.getClientContext(sessionId);
     try {
      IItemService item = (IItemService) getService();
      CMObjectID id = super.findObjectByKey(ctx, key, false);
      boolean result = item.isIncorporated(ctx, id, new CMObjectID(changeKey));
      ctx.processTransactionInfo();
      return result;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;	
    }

   }
  
	/**
	 * Loads the sorted table through the public loadTable, which commits on its own. It then scans
	 * the attribute column for a substring. It returns null for an empty table, but an empty array
	 * when rows exist and none match.
	 */
	public VOIDObjectKey[] gotoObjectsByString(long sessionId,
			CMObjectKey key, int tableID, int attrID, 
			String target, int sortingRange,
			int sortingAttrID, int sortingFlag, boolean fMatchCase,
			CMObjectKey changeKey, CMObjectKey siteKey)
			throws RemoteException, CMAppException {
			IClientContext ctx = super.getClientContext(sessionId);
			try {
				// Revision and site are resolved here and passed back into loadTable as keys.
				// loadTable therefore receives concrete revision and site keys rather than the
				// caller's.
				CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
				IBaseClientTable table = loadTable(sessionId, key, tableID, null, 0, 0,
						ids[0].getKey(), ids[1].getKey(), 0, sortingRange,
						sortingAttrID, sortingFlag);
				int i, rowCtr = table.getRowCtr();
				if (rowCtr == 0) return null;
				// With fMatchCase false both sides are upper-cased, so the target "ab" matches the
				// cell "xAbz". Null cells are skipped before the comparison.
				if (!fMatchCase) target = target.toUpperCase();
				ArrayList array = new ArrayList();
				String checkThis;
				for(i=0; i<rowCtr; i++) {
					checkThis = table.getValueByAtt(attrID, i);
					if (checkThis == null) continue;
					if (!fMatchCase) checkThis = checkThis.toUpperCase();
					if (checkThis.indexOf(target) != -1) {
						// Each match records its row index together with the related object class
						// and object ID of that row.
						VOIDObjectKey vo = new VOIDObjectKey( i, table.getRelatedClassByIndex(i),table.getRelatedObjIDByIndex(i));
						array.add(vo);
					}
				}
	
				int size = array.size();
				VOIDObjectKey[] vos = new VOIDObjectKey[size];			
				for (int j=0; j < size; j++) {
					vos[j] = (VOIDObjectKey)array.get(j);
				}
				
				return vos;				
			} catch (CMAppException e) {
				throw e;
			}
	}
	
/**
 * Applies one bulk BOM action to many items under a single site, all in one transaction. Each
 * item's failure is recorded with the item ID as error key and the loop continues. If anything
 * failed, the batch is thrown before the commit, so the catch also rolls back the items that
 * succeeded. The warnings array must be at least as long as ids.
 */
public void doBulkChangesBOM(long sessionId, CMObjectID[] ids, CMObjectID changeID,
	CMObjectID siteID, String itemNumber, String newItemNumber, 
  CMWarning[] warnings, int bulkAction) throws BatchException, CMAppException, RemoteException
  {
	IClientContext ctx = super.getClientContext(sessionId);
	BatchException be = new BatchException();
	try {
		int len = ids.length;
		CMObjectID compID = null;
		// The replacement item is resolved once before the loop, so each target can be compared
		// against it. A target with the same object ID and class as the new component raises error
		// 427 with the recursive assembly message and the component's subclass name.
		if(newItemNumber != null ) {
		  compID = findObjectByNumber(sessionId, newItemNumber, false);
		}
		for (int i = 0; i < len; i++) {			
			try {

      			if(compID != null && ids[i].getObjectID() == compID.getObjectID() && ids[i].getObjClass() == compID.getObjClass())
			      throw new CMAppException(427,
								PCMessagesI18N.APDM_RECURSIVEASSEMBLY, 
                        ADNode.getNodeByID(compID.getSubClass()).getName(), newItemNumber);

				_singleDoBulkChangesBOM(ctx, ids[i], changeID, siteID, itemNumber, newItemNumber, warnings[i], bulkAction);
			} catch (CMAppException e) {
				ErrorInfo info = new ErrorInfo(ids[i]);
				e.setInfo(info);
				be.add(e);
			}			
		}
		// The batch is thrown inside the try, so the BatchException catch below rolls back the
		// transaction info and the bean transaction.
		if (be.iterator().hasNext()) throw be;
		ctx.processTransactionInfo();
	} catch (CMAppException e) {
	  ctx.rollbackTransactionInfo();
	  super.rollbackTransaction();
	  throw e;
	} catch (BatchException e) {
          ctx.rollbackTransactionInfo();
          super.rollbackTransaction();
          throw e;
        }
  }

/**
 * Gives every ID the same warning and delegates to the overload that takes a site for each item.
 */
public void doBulkChangesBOM(long sessionId, CMObjectID[] ids, CMObjectID changeID,
	CMObjectID[] siteIDs, String itemNumber, String newItemNumber, CMWarning warning, int bulkActionID) throws BatchException, CMAppException, RemoteException 
{

	CMWarning[] warnings = new CMWarning[ids.length];
	for (int i = 0; i < ids.length; i++) warnings[i] = warning;
	doBulkChangesBOM(sessionId, ids, changeID, siteIDs, itemNumber, newItemNumber, warnings, bulkActionID);
}


/**
 * Each item goes through the ItemSession proxy's singleDoBulkChangesBOM, which commits or rolls
 * back on its own. Successful items stay applied, and failures are collected keyed by input index
 * i rather than by item ID. siteIDs and warnings must be at least as long as ids.
 */
public void doBulkChangesBOM(long sessionId, CMObjectID[] ids, CMObjectID changeID, CMObjectID[] siteIDs,
	String itemNumber, String newItemNumber, CMWarning[] warnings, int bulkActionID) throws BatchException, CMAppException, RemoteException
{
	ItemSession itemSession = (ItemSession) getClientSession();
	BatchException be = new BatchException();
	int len = ids.length;
	CMObjectID compID = null;
	if(newItemNumber != null ) {
	  compID = findObjectByNumber(sessionId, newItemNumber, false);
	}
	for (int i = 0; i < len; i++) {
		try {
      if(compID != null && ids[i].getObjectID() == compID.getObjectID() && ids[i].getObjClass() == compID.getObjClass())
      			      throw new CMAppException(427,
  											PCMessagesI18N.APDM_RECURSIVEASSEMBLY, 
                        ADNode.getNodeByID(compID.getSubClass()).getName(), newItemNumber);
		  // The item is looked up again by key before the call, so the proxy receives the object
		  // as currently stored instead of the caller's copy in ids[i].
		  CMObjectID newID = findObjectByKey(super.getClientContext(sessionId), ids[i].getKey(), false);
			itemSession.singleDoBulkChangesBOM(sessionId, newID, changeID, siteIDs[i], itemNumber, newItemNumber, warnings[i], bulkActionID);
		} catch (CMAppException e) {
			ErrorInfo info = new ErrorInfo(new Integer(i));
			e.setInfo(info);
			be.add(e);
		} catch (BatchException e) {
			ErrorInfo info = new ErrorInfo(new Integer(i));
			java.util.Iterator temp = e.iterator();
			while(temp.hasNext())
			{
				CMAppException newexception = (CMAppException) temp.next();
				newexception.setInfo(info);
				be.add(newexception);
			}
		}
	}
	if (be.iterator().hasNext()) throw be;

}

  /**
   * Processes the rows assembly by assembly; consecutive rows with the same assembly form one group.
   * If a group fails, its rows without errors are applied again on their own.
   */
  public void doBulkChangesBOM(long sessionId, CMObjectKey changeKey, CMWarning[] warnings,
                           CMObjectKey[] siteKeys, CMObjectKey[] AIkeys, int[] rowIDs, String newItemNumber, int bulkActionID) 
                 throws BatchException, CMAppException, RemoteException
  {

      // Works through runs of adjacent rows that share an assembly object ID. Each run goes to the
      // proxy as one call, and error keys are shifted from run-relative to batch-wide indices.
      // When a run fails, its rows that did not fail are sent again as a smaller run.
      BatchException be = new BatchException();
      ItemSession itemSession = (ItemSession) getClientSession();
      int len= warnings.length;
      int i=0;
      int count = 0;
      CMObjectKey [] newAIkeys = null;
      CMWarning[] newwarnings = null;
      CMObjectKey[] newsiteKeys = null;
      int[] newrowIDs = null;
      BatchException AssemblyBE = null;
      // Worked example: assembly IDs [7,7,9,7] give the runs rows 0-1, row 2 and row 3. Only
      // adjacent equal IDs merge, so rows of one assembly that are not adjacent are sent in
      // separate calls. warnings, siteKeys, AIkeys and rowIDs must have the same length.
      while (i<len){
          AssemblyBE = new BatchException();
          int ObjectID = AIkeys[i].getObjID();
          count =1;
          while(i+count<len){
              if(AIkeys[i+count].getObjID() == ObjectID){
                count++;
              }
              else{
                  break;
              }
          }
          // The run's slice is copied into fresh arrays, so the proxy sees indices 0 to count-1
          // for the rows i to i+count-1.
          newwarnings = new CMWarning[count];
          newsiteKeys = new CMObjectKey[count];
          newAIkeys = new CMObjectKey[count];
          newrowIDs = new int[count];
          for (int j=0; j<count; j++){
            newwarnings[j] = warnings[j+i];
            newsiteKeys[j] = siteKeys[j+i];
            newAIkeys[j] = AIkeys[j+i];
            newrowIDs[j] = rowIDs[j+i];
          }
          try {
            // The whole run goes out in one proxy call. That method throws before committing if
            // any row or the final validation fails, so the run is applied completely or not at
            // all.
            itemSession.allInOneAssmblyDoBulkChangeBOMAsWhole(sessionId, changeKey, newwarnings, newsiteKeys, newAIkeys, newrowIDs, newItemNumber, bulkActionID);
          }
          catch (CMAppException e) {
              // A single exception from the run call has its info row ID shifted by i. That value
              // becomes the batch-wide key that the redo step below compares against.
              ErrorInfo info = new ErrorInfo(new Integer(e.getInfo().getRowID()+i));
              e.setInfo(info);
              AssemblyBE.add(e);
          } 
          catch (BatchException e) {
              java.util.Iterator temp = e.iterator();
              while(temp.hasNext()){
                CMAppException newexception = (CMAppException) temp.next();
                // Batch entries carry their run index as the info key. Parsing the key and adding
                // i gives the batch-wide row: key "1" in a run that starts at 4 becomes 5.
                int rownumber = Integer.parseInt(newexception.getInfo().getKey().toString())+i;
                ErrorInfo info = new ErrorInfo(new Integer(rownumber));
                newexception.setInfo(info);
                AssemblyBE.add(newexception);
              }
            }
           // Failed rows are collected as distinct string keys. Because the keys are batch-wide,
           // the redo loop compares them with String.valueOf(j+i).
           java.util.ArrayList badrows = new java.util.ArrayList();
           boolean needRedo = true;
           java.util.Iterator temp = AssemblyBE.iterator();
           if(temp.hasNext()){
            while(temp.hasNext()){
                CMAppException newexception = (CMAppException) temp.next();
                String rownumber=newexception.getInfo().getKey().toString();
                if(!badrows.contains(rownumber)){
                  badrows.add(rownumber);
                }
            }
           }
           else{
              needRedo = false;
           }
           // goodslen counts the run's rows that did not fail. Three rows with one bad row leave
           // two rows to send again.
           int goodslen = count - badrows.size();
           // The first attempt rolled back the whole run, so the rows that did not fail are sent
           // once more on their own. Exceptions from this second call are not reported; only the
           // first attempt's errors reach the caller.
           if(needRedo && goodslen>0){
               int tempposition =0;
               newwarnings = new CMWarning[goodslen];
               newsiteKeys = new CMObjectKey[goodslen];
               newAIkeys = new CMObjectKey[goodslen];
               newrowIDs = new int[goodslen];
               for (int j=0; j<count; j++){
                 if(!badrows.contains(String.valueOf(j+i))){
                   newwarnings[tempposition] = warnings[j+i];
                   newsiteKeys[tempposition] = siteKeys[j+i];
                   newAIkeys[tempposition] = AIkeys[j+i];
                   newrowIDs[tempposition] = rowIDs[j+i];
                   tempposition++;
                 }
               }
               try {
                 itemSession.allInOneAssmblyDoBulkChangeBOMAsWhole(sessionId, changeKey, newwarnings, newsiteKeys, newAIkeys, newrowIDs, newItemNumber, bulkActionID);
               }
               catch (Exception e) {
               } 
          }
          
          // The run's errors join the overall batch whether or not the redo succeeded. i then
          // jumps past the run to the next assembly.
          be.addAll(AssemblyBE);
          i+=count;
      }
      if (be.iterator().hasNext()) throw be;

  }

/**
 * bRemove selects bulk action 3, otherwise action 2, for the shared helper. All IDs share one
 * transaction, so the first failure stops the loop and rolls back every earlier item.
 */
public void doBulkChangesAttachment(long sessionId, CMObjectID[] id, CMObjectID changeID,
	CMObjectID siteID, String attachmentNumber, String newAttachmentNumber, CMWarning warning, boolean bRemove) throws CMAppException, RemoteException, BatchException
{
	IClientContext ctx = super.getClientContext(sessionId);
	try {
		int len = id.length;
		for (int i = 0; i < len; i++) {
			if (!bRemove) {
				_singleDoBulkChangesBOM(ctx, id[i], changeID, siteID, attachmentNumber, newAttachmentNumber, warning, 2);
			} else {
				_singleDoBulkChangesBOM(ctx, id[i], changeID, siteID, attachmentNumber, newAttachmentNumber, warning, 3);
			}
		}
		ctx.processTransactionInfo();
	} catch (CMAppException e) {
	  ctx.rollbackTransactionInfo();
	  super.rollbackTransaction();
	  throw e;
	} catch (BatchException e) {
          ctx.rollbackTransactionInfo();
          super.rollbackTransaction();		
          throw e;
        }
  }
  

  /**
   * Maps bRemove to action 3 and otherwise to action 2, the same mapping doBulkChangesAttachment
   * uses. It then commits or rolls back for this one item.
   */
  public void singleDoBulkChangesBOM(long sessionId, CMObjectID id, CMObjectID changeID,
      CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, boolean bRemove) throws CMAppException, RemoteException, BatchException
  {
    IClientContext ctx = super.getClientContext(sessionId);
    int bulkAction = bRemove ? 3 : 2;
    try {
      _singleDoBulkChangesBOM(ctx, id, changeID, siteID, itemNumber, newItemNumber, warning, bulkAction);
      ctx.processTransactionInfo();
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;
    } catch (BatchException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;

    }
  }

  /**
   * Single-item entry point with an explicit action ID. The multi-site doBulkChangesBOM calls it
   * once per item through the proxy, so each item commits or rolls back separately.
   */
  public void singleDoBulkChangesBOM(long sessionId, CMObjectID id, CMObjectID changeID,
          CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, int bulkActionID) throws CMAppException, RemoteException, BatchException
  {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			_singleDoBulkChangesBOM(ctx, id, changeID, siteID, itemNumber, newItemNumber, warning, bulkActionID);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
		 ctx.rollbackTransactionInfo();
		 super.rollbackTransaction();
		  throw e;
		  
		} catch (BatchException e) {
	     ctx.rollbackTransactionInfo();
	     super.rollbackTransaction();
			throw e;
			
		}
  }

/**
 * Row-level entry point: the BOM row is addressed by rowID, and the change and site arrive as keys
 * for findSiteRevIDs.
 */
public void singleDoBulkChangesBOM(long sessionId, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
	  int rowID, String newItemNumber, CMWarning warning, int bulkActionID) throws CMAppException, RemoteException, BatchException
{
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			_singleDoBulkChangesBOM(ctx, rowID, id, changeKey, siteKey, newItemNumber, warning, bulkActionID);
			ctx.processTransactionInfo();
		} catch (CMAppException e) {
	     ctx.rollbackTransactionInfo();
	     super.rollbackTransaction();
			throw e;
			
		} catch (BatchException e) {
		  ctx.rollbackTransactionInfo();
		  super.rollbackTransaction();
                  throw e;
		}
}

  
  /**
   * Resolves revision and site from the item's own key and applies the action. Actions 2 and 4 are
   * then validated on table 6 with 97 and a null row list; other actions skip validation.
   */
  private void _singleDoBulkChangesBOM(IClientContext ctx, CMObjectID id, CMObjectID changeID,
      CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException, BatchException
  {
	IItemService service = (IItemService) getService();
	CMObjectID[] ids = findSiteRevIDs(ctx, id.getKey(), changeID.getKey(), siteID.getKey());
    service.doBulkChangesBOM(ctx, id, ids[0], ids[1], itemNumber, newItemNumber, warning, bulkAction);    
    if (bulkAction==2 || bulkAction==4)
    	validateRows(ctx, id, 6, 97, null);
  }

  /**
   * Row-level counterpart of the helper above. For actions 2 and 4 it validates through the item
   * service's validateRows rather than the inherited one.
   */
  private void _singleDoBulkChangesBOM(IClientContext ctx, int rowID, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
          String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException, BatchException {
  	IItemService itemservice = (IItemService) getService();
	CMObjectID[] ids = findSiteRevIDs(ctx, id.getKey(), changeKey, siteKey);

	
	itemservice.doBulkChangesBOM(ctx, rowID, id, ids[0], ids[1], newItemNumber, warning, bulkAction);
	if (bulkAction==2 || bulkAction==4)
		itemservice.validateRows(ctx, id, 6, 97, null);
  }


/**
 * Replaces or removes a manufacturer part on many items under one site in one transaction. The
 * first failure stops the loop and rolls back every earlier item.
 */
public void doBulkChangesMfrPart(long sessionId, CMObjectID[] id, CMObjectID changeID,
	CMObjectID siteID, String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove) throws CMAppException, RemoteException 
{
	IClientContext ctx = super.getClientContext(sessionId);
	try {
		int len = id.length;
		for (int i = 0; i < len; i++) {
			_singleDoBulkChangesMfrPart(ctx, id[i], changeID, siteID, mfrName, mfrPartNumber, newMfrName, newMfrPartNumber, warning, bRemove);
		}
		ctx.processTransactionInfo();
	} catch (CMAppException e) {
	  ctx.rollbackTransactionInfo();
	  super.rollbackTransaction();
	  throw e;
	} 
}

/**
 * Gives every ID the same warning and delegates to the overload that takes a site for each item.
 */
public void doBulkChangesMfrPart(long sessionId, CMObjectID[] ids, CMObjectID changeID,
	CMObjectID[] siteIDs, String mfrName, String mfrPartNumber, 
        String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove) throws BatchException, CMAppException, RemoteException
{

	CMWarning[] warnings = new CMWarning[ids.length];
	for (int i = 0; i < ids.length; i++) warnings[i] = warning;
	doBulkChangesMfrPart(sessionId, ids, changeID, siteIDs, mfrName, mfrPartNumber, newMfrName, newMfrPartNumber, warnings, bRemove);
}

/**
 * Each item is looked up again by key and sent through the proxy's singleDoBulkChangesMfrPart,
 * which commits on its own. Failures are collected keyed by index i and thrown together after all
 * items have been tried.
 */
public void doBulkChangesMfrPart(long sessionId, CMObjectID[] ids, CMObjectID changeID,
	CMObjectID[] siteIDs, String mfrName, String mfrPartNumber, 
        String newMfrName, String newMfrPartNumber, CMWarning[] warnings, boolean bRemove)throws BatchException, CMAppException, RemoteException
{
	ItemSession itemSession = (ItemSession) getClientSession();
	BatchException be = new BatchException();
	int len = ids.length;
	for (int i = 0; i < len; i++) {
		try {
			CMObjectID newID = findObjectByKey(super.getClientContext(sessionId), ids[i].getKey(), false);
			itemSession.singleDoBulkChangesMfrPart(sessionId, newID, changeID, siteIDs[i], mfrName, mfrPartNumber, newMfrName, newMfrPartNumber, warnings[i], bRemove);
		} catch (CMAppException e) {
			ErrorInfo info = new ErrorInfo(new Integer(i));
			e.setInfo(info);
			be.add(e);
		} 
		
	}
	if (be.iterator().hasNext()) throw be;
}

/**
 * Row-level manufacturer bulk change. Each row's assembly is resolved from AIkeys and sent through
 * the proxy's row-level singleDoBulkChangesMfrPart. Both single and nested batch errors are
 * re-keyed with the row index i.
 */
public void doBulkChangesMfrPart(long sessionId, CMObjectKey changeKey, CMWarning[] warnings,
	CMObjectKey[] siteKeys, CMObjectKey[] AIkeys, int[] rowIDs, String newMfrName,
        String newMfrPartNumber, int bulkActionID) throws BatchException, CMAppException, RemoteException
{
	ItemSession itemSession = (ItemSession) getClientSession();
	BatchException be = new BatchException();
	int len= warnings.length;

	for (int i = 0; i < len; i++) {
		try {
		  CMObjectID newID = findObjectByKey(super.getClientContext(sessionId), AIkeys[i], false);
		  itemSession.singleDoBulkChangesMfrPart(sessionId, newID, changeKey, siteKeys[i], rowIDs[i], newMfrName, newMfrPartNumber, warnings[i], bulkActionID);
		} catch (CMAppException e) {
			ErrorInfo info = new ErrorInfo(new Integer(i));
			e.setInfo(info);
			be.add(e);
		}
		catch (BatchException e) {
			java.util.Iterator it = e.iterator();
			while(it.hasNext())
			{
				CMAppException nextE = (CMAppException) it.next();
				ErrorInfo info = new ErrorInfo(new Integer(i));
				nextE.setInfo(info);
				be.add(nextE);
			}
				

		}
	}
	if (be.iterator().hasNext()) throw be;

}

public void singleDoBulkChangesMfrPart(long sessionId, CMObjectID id,
	CMObjectID changeID, CMObjectID siteID, String mfrName, String mfrPartNumber, 
        String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove) 
  throws CMAppException, RemoteException
{
	IClientContext ctx = super.getClientContext(sessionId);
	try {
		_singleDoBulkChangesMfrPart(ctx, id, changeID, siteID, mfrName, mfrPartNumber, newMfrName, newMfrPartNumber, warning, bRemove);
		ctx.processTransactionInfo();
	} catch (CMAppException e) {
	  ctx.rollbackTransactionInfo();
	  super.rollbackTransaction();
	  throw e;
	} 
}

/**
 * Sends the row change as an update-table event first. Action 5 updates row rowID of table 10 with
 * the new part and manufacturer cells; action 6 deletes that row; any other action sends no event.
 * If a listener marks the event dirty, the first returned request row supplies row, revision, site
 * and warning. If the listener returns no rows, nothing is changed. Without a dirty event, the
 * caller's values are used.
 */
public void singleDoBulkChangesMfrPart(long sessionId, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
	  int rowID, String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkActionID) throws CMAppException, RemoteException, BatchException
{
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID newID = id;
				try{

			CMObjectID[] ids = ((ItemService) ServiceLookup.getService(901)).findSiteRevIDs(ctx, CMObjectID.createCMObjectID(newID.getKey()), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
			ClientRequestRow[] requests = null;
			int[] attIDs = new int[2];
			VOCell[] attValues = new VOCell[2];
			// Values are only needed when the action is not a removal
			if (3 != bulkActionID)
			{
				attIDs[0] = 1946;
				// The manufacturer part is found by the compound number newMfrName + "::" +
				// newMfrPartNumber; for example "M1" and "P-100" look up "M1::P-100". The
				// manufacturer alone is looked up by newMfrName.
				CMObjectID itemObjID1 = ((MfrPartService) ServiceLookup.getService(1476)).findObjectByNumber(ctx,1476,newMfrName+"::"+newMfrPartNumber,false);
				attValues[0] = new VOCellObject(itemObjID1.getObjClass(), itemObjID1.getObjectID(), newMfrPartNumber);
				attIDs[1] = 1902;
				CMObjectID itemObjID2 = ((MfrService) ServiceLookup.getService(1435)).findObjectByNumber(ctx,1435,newMfrName,false);
				attValues[1] = new VOCellObject(itemObjID2.getObjClass(), itemObjID2.getObjectID(),newMfrName);
			}

			SUpdateTableEventInfo evtInfo = null;
			// The event carries attribute IDs 1946 and 1902 with their cells only for action 5.
			// For action 6 the arrays stay unfilled and are not sent.
			if(bulkActionID == 5 ){
			  evtInfo = triggerUpdateTableEvent_UpdateRow(ctx, newID.getKey(),
			    newID.getVersion(), 10, warning, ids[0]
			    .getKey(), ids[1].getKey(), attIDs, attValues,
			    2, rowID);
			} else if(bulkActionID == 6 ){
			  evtInfo = triggerUpdateTableEvent_DeleteRow(ctx, newID.getKey(),
			    newID.getVersion(), 10, warning, ids[0]
			    .getKey(), ids[1].getKey(), rowID);
			}
			if (null != evtInfo && evtInfo.isDirty()) {
			  EventRequestRow[] requestRow=evtInfo.getRequestRows();
			  if(requestRow == null || requestRow.length == 0){
					}else{
			   requests = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);					
			  }
			  // Only requests[0] is applied, so a listener that returns several rows still changes
			  // one row.
			  if (requests == null || requests.length == 0) {
			  } else {
					    		_singleDoBulkChangesMfrPart(ctx, requests[0].getRowId(), id, requests[0]
			       				.getRevKey(), requests[0].getSiteKey(), newMfrName, newMfrPartNumber,
			      				requests[0].getWarningMask(), bulkActionID);
			  }
			} else {
			  _singleDoBulkChangesMfrPart(ctx, rowID, id, changeKey, siteKey, newMfrName, newMfrPartNumber, warning, bulkActionID);
			}

			ctx.processTransactionInfo();
			}

      catch (CMAppException e) {
        ctx.rollbackTransactionInfo();
        super.rollbackTransaction();
        throw e;
      } catch (BatchException e) {
        ctx.rollbackTransactionInfo();
        super.rollbackTransaction();
        throw e;
      }
			}


  private void _singleDoBulkChangesMfrPart(IClientContext ctx, CMObjectID id, CMObjectID changeID, CMObjectID siteID,
              String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, 
              CMWarning warning, boolean bRemove)
	      throws CMAppException 	{
	// Nothing to do when the replacement is the same manufacturer part
    if(!bRemove && mfrName.equalsIgnoreCase(newMfrName) && mfrPartNumber.equalsIgnoreCase(newMfrPartNumber)) 
      return;
	// The comparison ignores case, so replacing "m1" and "p-100" with "M1" and "P-100" returns
	// here. When bRemove is false, mfrName and mfrPartNumber must not be null.
	IItemService service = (IItemService) getService();
	CMObjectID[] ids = findSiteRevIDs(ctx, id.getKey(), changeID.getKey(), siteID.getKey());
    // The item is re-resolved through the service's findObjectByID before the change is applied.
    service.doBulkChangesMfrPart(ctx, service.findObjectByID(ctx, id.getKey(), false), ids[0], ids[1], mfrName, mfrPartNumber, newMfrName, newMfrPartNumber, warning, bRemove);
  }
  
  private void _singleDoBulkChangesMfrPart(IClientContext ctx, int rowID, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
          String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkAction) throws CMAppException, BatchException
  {
  	// Applies the row-level manufacturer change, then validates that single row. Action 5
  	// validates with 97, action 6 with 56, and any other action with 0.
  	IItemService itemservice = (IItemService) getService();
	CMObjectID[] ids = findSiteRevIDs(ctx, id.getKey(), changeKey, siteKey);
	itemservice.doBulkChangesMfrPart(ctx, rowID, id, ids[0], ids[1], newMfrName, newMfrPartNumber, warning, bulkAction);


			    BatchException be = new BatchException();
					int pid = 0;
					if( bulkAction == 5) pid = 97;
					else if(bulkAction == 6) pid = 56;

			    try {
			      	validateRows(ctx, id, 10, pid, new int[]{rowID});
			    } catch (BatchException e) {
				be.addAll(e);
			    }

			    // Validation errors are rethrown as a batch carrying the object's current version.
			    // The caller can use that version, even though the change itself may be rolled
			    // back by the caller's catch.
			    if (be.iterator().hasNext()) {
			    	be.setVersion(id.getVersion());
			    	throw be;
			    }
  }

  public boolean canIModifyRedlines(long sessionId, CMObjectKey key, int version,
  CMObjectKey changeKey, int acdflag, CMObjectKey attachKey, int versionNum, 
  int page, String fileID, String RLFileID, 
  int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID) 
		throws RemoteException, CMAppException 	 
  {

    // The item key gets the caller's version before the check. The change and attachment keys are
    // resolved by lookup, and the remaining redline file details are passed through unchanged.
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      boolean canIDoThis = service.canIModifyRedlines(ctx, findObjectByKey(ctx, key, true).setVersion(version), findObjectByKey(ctx, changeKey, true), acdflag, findObjectByKey(ctx, attachKey, true), versionNum, page, fileID, RLFileID, RLVersion, RLName, RLDescription, RLSession, replaceMarkUpID);
      ctx.processTransactionInfo();
      return canIDoThis;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;	
    }

  }
  
  public IntArray putFileRedlines_IFS(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, CMObjectKey secondChangeKey,
  int acdflag, CMObjectKey attachKey, int versionNum, int page, String fileID, String RLFileID, int RLVersion,
  String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
                           throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
			CMObjectID secondChangeID;
			// A null second change key, or one with object ID 0, is converted directly with
			// createCMObjectID instead of being looked up with findObjectByKey.
			if(secondChangeKey == null  || secondChangeKey.getObjID() == 0){
				secondChangeID = CMObjectID.createCMObjectID(secondChangeKey);
			}
			else{
				secondChangeID = findObjectByKey(ctx, secondChangeKey, false);				
			}
			IItemService service = (IItemService) getService();
			IntArray array = service.putFileRedlines_IFS(ctx, findObjectByKey(ctx, key, true).setVersion(version), findObjectByKey(ctx, changeKey, true), 
			secondChangeID, acdflag,  findObjectByKey(ctx, attachKey, true), versionNum, page, fileID, RLFileID, RLVersion, RLName, RLDescription, RLSession, replaceMarkUpID);
			ctx.processTransactionInfo();
			return array;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;	
    }
  }

  @Override
  public ArrayList getBannerWMiFS(long sessionId, CMObjectKey key, int attachID, int fileVersion, int page, CMObjectKey changeKey) 
		throws RemoteException, CMAppException 
  {
    // The change key is converted with the CMObjectID constructor without a lookup. The attachment
    // is passed by ID, together with file version and page.
    IClientContext ctx = super.getClientContext(sessionId);
    try {
           IItemService service = (IItemService) getService();
           ArrayList list = service.getBannerWMiFS(ctx, findObjectByKey(ctx, key, true), attachID, fileVersion, page, new CMObjectID(changeKey));
           ctx.processTransactionInfo();
           return list;
    } catch (CMAppException e) {
           ctx.rollbackTransactionInfo();
           super.rollbackTransaction();
           throw e;	
    }
    
  }

  @Override
  public int sendObject(long sessionId, CMObjectKey key, int version,
		  String userList, String comment, CMObjectKey changeKey,
		  CMObjectKey siteKey, boolean bUrgent) throws RemoteException,
  CMAppException {
	  IClientContext ctx = super.getClientContext(sessionId);
	  // Revision and site are resolved before the try block. A failure there is thrown without the
	  // rollback calls made for later failures.
	  CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
	  try {
		  IItemService service = (IItemService)getService();
		  CMObjectID id = findObjectByKey(ctx, key, false);
		  service.sendObject(ctx, id.setVersion(version), userList, comment, ids[0], ids[1], bUrgent);
		  ctx.processTransactionInfo();
		  // Returns the version read from the item ID after the send, not the version the caller
		  // passed in.
		  return id.getVersion();	
	  } catch (CMAppException e) {
		  ctx.rollbackTransactionInfo();
		  super.rollbackTransaction();
		  throw e;
	  }
  }
  
  @Override
  public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey, BitSet actionsToCheck) throws RemoteException, CMAppException {
    // Checks a caller-chosen set of actions against the item under the resolved revision and site.
    // It returns the bits of those actions as the service reports them.
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IBaseService service = getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      BitSet bs = service.checkCanIDoThis(ctx, findObjectByKey(ctx, key, true), ids[0], ids[1], actionsToCheck);
      ctx.processTransactionInfo();
      return bs;    	
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e; 
    }

  }
   
    @Override
    public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException {
      // Variant without an action set: the service decides which actions to report in the returned
      // BitSet.
      IClientContext ctx = super.getClientContext(sessionId);
      try {
        IBaseService service = getService();
        CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
        BitSet bs = service.checkCanIDoThis(ctx, findObjectByKey(ctx, key, true), ids[0], ids[1]);
        ctx.processTransactionInfo();
        return bs;    	
      } catch (CMAppException e) {
          ctx.rollbackTransactionInfo();
          super.rollbackTransaction();
           throw e; 
    }
    }

  @Override
  public boolean checkCanIDoThis(long sessionId, CMObjectKey key, int action,
      CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException,
      CMAppException {
    // Checks a single action and returns the service's answer as a boolean.
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IBaseService service = getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
      boolean canI = service.checkCanIDoThis(ctx, findObjectByKey(ctx, key, true), action, ids[0], ids[1]);
      ctx.processTransactionInfo();
      return canI;
    } catch (CMAppException e) {
    	ctx.rollbackTransactionInfo();
    	super.rollbackTransaction();
    	throw e;
    }
  }
 
  public String[] getEffectiveObsoleteDatesFromRev(long sessionId, CMObjectKey key,
                      CMObjectKey changeKey, CMObjectKey siteKey) 
                          throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    // Revision and site are resolved before the try block, and only their integer object IDs are
    // passed to the service.
    CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);

    try {
      IItemService service = (IItemService) getService();
      CMObjectID id = findObjectByKey(ctx, key, true);
      String[] values = service.getEffectiveObsoleteDatesFromRev(ctx, id,
    		ids[0].getObjectID(),
    		ids[1].getObjectID());
      ctx.processTransactionInfo();
      return values;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }

  
  /**
   * Returns the reference file list of an attachment page of the item.
   */
  public ArrayList getRefFileList(long sessionId, CMObjectKey key, int version,
                  CMObjectKey changeKey, int attachID, int versionNum, 
                  int page, int fileID) 
          throws RemoteException, CMAppException  {
	
    // The item key gets the caller's version, and the change key is resolved by lookup. The
    // attachment, version, page and file ID are passed as plain ints.
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      ArrayList array = service.getRefFileList(ctx, findObjectByKey(ctx, key, true).setVersion(version), 
                                      findObjectByKey(ctx, changeKey, true),
                                      attachID, versionNum,
                                      page, fileID);
      ctx.processTransactionInfo();
      return array;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
        throw e;	
    }
  }


/**
 * Loads one table for many objects without throwing per object. The default change is (931, 0) and
 * the default site (11749, -1). Results go into accepted and rejected maps keyed by object ID, and
 * the batch exception is only attached to the result. No transaction info is processed or rolled
 * back here, and objClass plays no part.
 */
public BatchGetTableResult batchGetTableByObjectID(long sessionId,
										int objClass,
                                        int tableID, 
                                        CMObjectID[] objectIDs, 
                                        CMObjectID[] changeIDs, 
                                        CMObjectID[] siteIDs,
                                        CMWarning warningMask) 
                                throws RemoteException, CMAppException, BatchException {

    // A null ID array returns null; an empty one returns a result with empty maps.
    if (objectIDs == null) return null;
    
    IItemService service = (IItemService)getService();
    
    CMObjectID lastChangeID = new CMObjectID(931, 0);
    CMObjectID defaultSiteID = new CMObjectID(11749,-1);
    int siteCnt = 0;
    
    // A siteIDs array with exactly one element becomes the default for every object. With two or
    // more elements, sites are matched by index and must be at least as long as objectIDs.
    if ((siteIDs != null) && siteIDs.length == 1) {
      defaultSiteID = siteIDs[0];
    }
    
    if (siteIDs != null) {
      siteCnt = siteIDs.length;
    }
    
    BatchGetTableResult result = new BatchGetTableResult();
    IClientContext ctx = super.getClientContext(sessionId);
    BatchException batchErrors = new BatchException();
    boolean hasError = false;

    for (int i = 0; i < objectIDs.length; i++) {
      CMObjectID objID = objectIDs[i];
      CMObjectID changeID = lastChangeID;
      CMObjectID siteID = defaultSiteID;
      
      // Negative object IDs are rejected as not found without a service call.
      if (objID.getObjectID() < 0) {
        CMAppException appEx = new CMAppException(PCMessagesI18N.APDM_OBJECTNOTFOUND);
        result.getRejected().put(objID, appEx);
        ErrorInfo info = new ErrorInfo(objID);
        appEx.setInfo(info);
        hasError = true;
        batchErrors.add(appEx);
        continue;
      }

      if (changeIDs != null && changeIDs[i] != null) {
        changeID = changeIDs[i];
      }

      if (siteCnt > 1) {
        siteID = siteIDs[i];
      }
      
      RequestLoadTable request = new RequestLoadTable(tableID, 
                                                      warningMask,
                                                      0,
                                                      0,
                                                      changeID,
                                                      siteID,
                                                      0);

      IBaseClientTable clientTable = null;
      
      try {
        clientTable = service.marshalTable(ctx, objID, request);
      } catch (CMAppException e) {
        result.getRejected().put(objID, e);
        ErrorInfo info = new ErrorInfo(objID);
        e.setInfo(info);
        hasError = true;
        batchErrors.add(e);
        continue;
      }
      
      // The accepted map is keyed by object ID, so a duplicate ID keeps only the table from its
      // last occurrence.
      result.getAccepted().put(objID, clientTable);
    }
    
    if (hasError) {
      result.setBatchException(batchErrors);
    }
    // The batch result is the accepted map itself, so it holds the same entries as getAccepted.
    result.setBatchResult(result.getAccepted());
    return result;
  }
  
  
/**
 * Same as the overload above, with one addition: a normalizeCurrency of 0 or more is set on each
 * request as the currency to normalize to. Any negative value leaves the request untouched; for
 * example -1 means no normalization.
 */
public BatchGetTableResult batchGetTableByObjectID(long sessionId, int objClass, int tableID, CMObjectID[] objectIDs,
                                                   CMObjectID[] changeIDs, CMObjectID[] siteIDs, CMWarning warningMask, int normalizeCurrency)
    throws RemoteException, CMAppException, BatchException
{
    if (objectIDs == null)
    {
        return null;
    }
    IItemService service = (IItemService) getService();
    CMObjectID lastChangeID = new CMObjectID(931, 0);
    CMObjectID defaultSiteID = new CMObjectID(11749, -1);
    int siteCnt = 0;
    if (siteIDs != null && siteIDs.length == 1)
    {
        defaultSiteID = siteIDs[0];
    }
    if (siteIDs != null)
    {
        siteCnt = siteIDs.length;
    }
    BatchGetTableResult result = new BatchGetTableResult();
    IClientContext ctx = super.getClientContext(sessionId);
    BatchException batchErrors = new BatchException();
    boolean hasError = false;
    for (int i = 0; i < objectIDs.length; i++)
    {
        CMObjectID objID = objectIDs[i];
    	CMObjectID changeID = lastChangeID;
        CMObjectID siteID = defaultSiteID;
        if (objID.getObjectID() < 0)
        {
            CMAppException appEx = new CMAppException(PCMessagesI18N.APDM_OBJECTNOTFOUND);
            result.getRejected().put(objID, appEx);
            ErrorInfo info = new ErrorInfo(objID);
            appEx.setInfo(info);
            hasError = true;
            batchErrors.add(appEx);
            continue;
        }

        if (changeIDs != null && changeIDs[i] != null)
        {
            changeID = changeIDs[i];
        }
        if (siteCnt > 1)
        {
            siteID = siteIDs[i];
        }
        RequestLoadTable request = new RequestLoadTable(tableID, warningMask, 0, 0, changeID, siteID, 0);
        if (normalizeCurrency >= 0)
        {
        	request.setNormCurrencyID(normalizeCurrency);
        }
        
        IBaseClientTable clientTable = null;
        try
        {
            clientTable = service.marshalTable(ctx, objID, request);
        }
        catch (CMAppException e)
        {
            result.getRejected().put(objID, e);
            ErrorInfo info = new ErrorInfo(objID);
            e.setInfo(info);
            hasError = true;
            batchErrors.add(e);
            continue;
        }
        result.getAccepted().put(objID, clientTable);
    }
    if (hasError)
    {
        result.setBatchException(batchErrors);
    }
    result.setBatchResult(result.getAccepted());
    return result;
}

public CMObjectID getReleasedECOPriorChange(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey, CMObjectKey siteKey)
		throws RemoteException, CMAppException {
	IClientContext ctx = super.getClientContext(sessionId);
	try {
		IItemService item = (IItemService) getService();
		CMObjectID id = findObjectByKey(ctx, itemKey, false);
		CMObjectID changeID = findObjectByKey(ctx, changeKey, false);
		
		CMObjectID siteID;
		if (siteKey == null) {// Use Default site id
			siteID = new CMObjectID(11760, 0);
		} else {		
			siteID = CMObjectID.createCMObjectID(siteKey);
		}
		
		CMObjectID result = item.getReleasedECOPriorChange(ctx, id, changeID, siteID);
		
		ctx.processTransactionInfo();
		return result;
	} catch (CMAppException e) {
		ctx.rollbackTransactionInfo();
		super.rollbackTransaction();
		throw e;
	}
}


public BatchGetTableResult batchLoadMfrTable(long sessionId, int[] objectIDs, int[] classIDs, int[] attIDs, int[] prefStatus, int[] mfrPartLCP, int[] sites, CMWarning warningMask) throws CMAppException, RemoteException {
  IClientContext ctx = super.getClientContext(sessionId);
  IItemService iService = (IItemService)getService();
  return iService.batchLoadMfrTable(ctx, objectIDs, classIDs, attIDs, prefStatus, mfrPartLCP, sites, warningMask);
}

public int undoRedlineRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException {
	// Wraps the single row into one-element arrays and goes through the proxy's undoRedlineRows.
	// The undo therefore gets that method's event handling and its commit or rollback.
	ItemSession itemSession = (ItemSession) getClientSession();
	return itemSession.undoRedlineRows(sessionId, key, version, tableID, warning, new CMObjectKey[] {changeKey}, new CMObjectKey[] {siteKey}, new int[] {rowID});
}

public int undoRedlineRows(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIDs) 
		throws RemoteException, CMAppException {
		
	// Undoes the redlines of many rows with one shared warning. The first failing row stops the
	// loop and rolls back the rows already undone.
	IClientContext ctx = super.getClientContext(sessionId);
	IItemService item = (IItemService) getService();
	CMObjectID id = findObjectByKey(ctx, key, false);
	
	// rowIDs must not be empty: the first change and site keys label the event, and changeKeys and
	// siteKeys must be as long as rowIDs.
	int leng = rowIDs.length;

	boolean bDirty = false;
	try {
		EventRequestRow[] errows = new EventRequestRow[leng];
		ClientRequestRow[] rrows = new ClientRequestRow[leng];
		for(int i=0; i < leng; i++){
			rrows[i] = new ClientRequestRow(tableID, warning, rowIDs[i], changeKeys[i], siteKeys[i]);
			errows[i] = new EventRequestRow(6, rrows[i]);
		}
		// All rows go out as one update-table event with action 6. If a listener marks it dirty,
		// its returned rows replace the input rows. An empty reply returns 0 without undoing
		// anything.
		SUpdateTableEventInfo evtInfo =	EventUtil.sendUpdateTableEvent(id, version, changeKeys[0], siteKeys[0], errows);
		if((null!=evtInfo) && evtInfo.isDirty()){
			EventRequestRow[] requestRow=evtInfo.getRequestRows();
			if(requestRow == null || requestRow.length == 0) return 0;
			rrows = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);
			if (rrows == null || rrows.length == 0) return 0;
			leng = rrows.length;
			bDirty = true;
		}		

		CMObjectKey changeKey = null;
		CMObjectKey siteKey = null;
		int[] newRowIDs = new int[leng];
		int i =0;
		for (; i < leng; i++) {
			// Rows from a dirty event also override the warning mask for every later row.
			if(bDirty){
				changeKey = rrows[i].getRevKey();
				siteKey = rrows[i].getSiteKey();
				newRowIDs[i] = rrows[i].getRowId();
				warning = rrows[i].getWarningMask();
			}else{
				changeKey = changeKeys[i];
				siteKey = siteKeys[i];
				newRowIDs[i] = rowIDs[i];				
			}
			RequestRow request = getRequestRow(ctx, key, tableID, warning, newRowIDs[i], null, null, changeKey, siteKey);
			try {
				item.undoRedlineRow(ctx, id, request);
			} catch (CMAppException e) {
				// The failing row's index and row ID are attached before rethrowing, so the caller
				// can find the row that stopped the undo.
				ErrorInfo info = new ErrorInfo(new Integer(i));
				info.setRowID(newRowIDs[i]);
				e.setInfo(info);
				throw e;
			}
		}
		try {
			// Rows are validated with 66 only after every undo has run, and only the first
			// validation error is rethrown.
			validateRows(ctx, id, tableID, 66, newRowIDs);
		} catch (BatchException be) {
			throw (CMAppException)be.iterator().next();
		}
		ctx.processTransactionInfo();
		return id.getVersion();
  	} catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;	
   	}
}

/**
 * Per-row warning variant. Undo and validation errors are collected instead of stopping at the
 * first one. Any error throws the batch before the commit, so successful undos are rolled back as
 * well.
 */
public int undoRedlineRows(long sessionId, CMObjectKey key, int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIDs) 
		throws RemoteException, CMAppException, BatchException {
		
	IClientContext ctx = super.getClientContext(sessionId);
	IItemService item = (IItemService) getService();
	CMObjectID id = findObjectByKey(ctx, key, false);
	BatchException be = new BatchException();
	int leng = rowIDs.length;
	try {
		EventRequestRow[] errows = new EventRequestRow[leng];
		ClientRequestRow[] rrows = new ClientRequestRow[leng];
		boolean bDirty=false;
		for(int i=0; i < leng; i++){
			rrows[i] = new ClientRequestRow(tableID, warnings[i], rowIDs[i], changeKeys[i], siteKeys[i]);
			errows[i] = new EventRequestRow(6, rrows[i]);
		}
		// Same event step as the shared-warning overload. A dirty reply replaces row IDs,
		// revisions, sites and warnings, and an empty reply returns 0.
		SUpdateTableEventInfo evtInfo =	EventUtil.sendUpdateTableEvent(id, version, changeKeys[0], siteKeys[0], errows);
		if((null!=evtInfo) && evtInfo.isDirty()){
			EventRequestRow[] requestRow=evtInfo.getRequestRows();
			if(requestRow == null || requestRow.length == 0) return 0;
			rrows = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);
			if (rrows == null || rrows.length == 0) return 0;
			leng = rrows.length;
			bDirty = true;
		}		

		CMObjectKey changeKey = null;
		CMObjectKey siteKey = null;
		CMWarning warning = null;
		int[] newRowIDs = new int[leng];
		
		for (int i=0; i < leng; i++) {
			if(bDirty){
				changeKey = rrows[i].getRevKey();
				siteKey = rrows[i].getSiteKey();
				warning = rrows[i].getWarningMask();
				newRowIDs[i] = rrows[i].getRowId();
			}else{
				changeKey = changeKeys[i];
				siteKey = siteKeys[i];
				warning = warnings[i];
				newRowIDs[i] = rowIDs[i];				
			}
			RequestRow request = getRequestRow(ctx, key, tableID, warning, newRowIDs[i], null, null, changeKey, siteKey);
			try {
				item.undoRedlineRow(ctx, id, request);
			} catch (CMAppException e) {
				ErrorInfo info = new ErrorInfo(new Integer(i));
				info.setRowID(newRowIDs[i]);
				e.setInfo(info);
				be.add(e);
			}
		}
		try {
			validateRows(ctx, id, tableID, 66, newRowIDs);
		} catch (BatchException be1) {
			be.addAll(be1);
		}
		if (be.iterator().hasNext())throw be;
		ctx.processTransactionInfo();
		return id.getVersion();
  	} catch (BatchException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
   	} catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;	
   	}
}

  @Override
  protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
    // Tables -4, -2, -1, 3, 6, 8, 9, 10 and 26 get a RequestRowActive. Table 20 also gets one, but
    // with its parent-row attribute moved out by filterOutParentId. Every other table gets a plain
    // RequestRow, and every request records the context user as creator.
    CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
    RequestRow request;
    switch (tableID) {
      case -4 :
      case -2 :
      case -1 :
      case 3 :
      case 6 :
      case 8 :
      case 9 :
      case 10 :
      case 26 :
        request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
        break;
      case 20 :
    	 request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
    	 request = filterOutParentId(request);    	 
    	 break;
      default :
        request = new RequestRow(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
    }
    request.setCreateUser(ctx.getUserID());
    return request;
  }

  @Override
  protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, ClientRequestRow clientRequest) throws CMAppException {
    // Builds a row request from a client request. Dirty attributes are filtered and the values
    // converted to strings before the table switch.
    int tableID = clientRequest.getTableId();
    CMWarning warning = clientRequest.getWarningMask();
    int rowID = clientRequest.getRowId();
    CMObjectKey changeKey = clientRequest.getRevKey();
    CMObjectKey siteKey = clientRequest.getSiteKey();
    CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
    int[] attrIDs = filterDirtyAttributes(clientRequest.getAttIds());
    String[] values = convertAttValues(clientRequest.getValues());    

    RequestRow request;
    switch (tableID) {
      case -4 :
      case -2 :
      case -1 :
      case 3 :
      case 6 :
      case 8 :
      case 9 :
      case 10 :
      case 26 :
        request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
        break;
      case 20 :
        request = new RequestRowActive(tableID, warning, rowID, attrIDs, values, ids[0], ids[1]);
    	request = filterOutParentId(request);    	 
    	break;
      default :
        // For other tables the base builder creates the request, and only revision and site are
        // overwritten with the resolved IDs. The method returns here, so the create user and
        // format attribute IDs below are not set in this branch.
        request = super.getRequestRow(ctx, key, clientRequest);
        request.setRevision(ids[0]);
        request.setSiteID(ids[1]);
        return request;
    }
    request.setCreateUser(ctx.getUserID());
    request.setFormatAttIds(clientRequest.getFormatAttIds());
    return request;
  }
  
  public VOSiteRevInfo getInitialSiteRev()
      throws CMAppException {

    // Pass-through with no session or transaction handling.
    IItemService service = (IItemService) getService();
    return service.getInitialSiteRev();
  }
  
  public IBaseClientTable bomReferenceExpandAll(long sessionId, CMObjectKey key,
      CMWarning warning, int startAt, int range, CMObjectKey changeKey,
      CMObjectKey siteKey, int level, int options) throws RemoteException,
      CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService item = (IItemService) getService();
      CMObjectID itemID = findObjectByKey(ctx, key, true);
      CMObjectID changeID = null;
      CMObjectID siteID = null;
      // A site key with object ID -8 resolves change and site through findSiteRevIDs. Any other
      // site key is used as given, and the change becomes the service's latest change for that
      // revision and site. siteKey must not be null.
      if (siteKey.getObjID() == -8) {
      	// The given change and site keys are resolved directly.
    	  CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, siteKey);
    	  changeID = ids[0];
    	  siteID = ids[1];
      } else {
    	  CMObjectID chgID = CMObjectID.createCMObjectID(changeKey);
    	  siteID = CMObjectID.createCMObjectID(siteKey);
    	  changeID = item.getLatestChangeForRev(ctx, itemID, chgID, siteID);
      }
      // The request targets table 3 with the caller's paging. The expansion level goes to
      // bomRefExpandAll separately.
      RequestLoadTable request = new RequestLoadTable(3, warning, startAt, range, changeID, siteID, 0);
      IBaseClientTable table = item.bomRefExpandAll(ctx, itemID, level, request);
      ctx.processTransactionInfo();			
      return table;
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;
    }
  }
  
  public void rollupSubstances(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey) throws RemoteException, CMAppException
  {
	  IClientContext ctx = super.getClientContext(sessionId);
	  try {
		IItemService item = (IItemService)getService();
		// Revision is resolved with a null site key, and only element 0 (the change) is passed on.
		CMObjectID[] ids = findSiteRevIDs(ctx, itemKey, changeKey, null );
        CMObjectID changeID = ids[0];
        CMObjectID itemID = findObjectByKey(ctx, itemKey, true);
        item.rollupSubstances(ctx, itemID, changeID);
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;

    }
  }
  
  public void rollupCompliance(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey, Date newRollupDate, boolean runInBackground) throws RemoteException, CMAppException
  {
    IClientContext ctx = super.getClientContext(sessionId);
    
    // The caller principal is read from the EJB context in both modes. It is converted to a
    // Subject only for a background run, so the service receives a null subject when
    // runInBackground is false.
    Principal principal = getEJBContext().getCallerPrincipal();
    Subject subject = null;
    if (runInBackground) {
      // The caller's subject is only needed for a background run
      subject = ServerAdapter.getServerAdapter().getSubject(principal);
    }
    
    try {
      IItemService item = (IItemService)getService();
      CMObjectID[] ids = findSiteRevIDs(ctx, itemKey, changeKey, null );
      CMObjectID changeID = ids[0];
      CMObjectID itemID = findObjectByKey(ctx, itemKey, true);
      item.rollupCompliance(ctx, subject, itemID, changeID, newRollupDate, runInBackground);
    } catch (CMAppException e) {
      ctx.rollbackTransactionInfo();
      super.rollbackTransaction();
      throw e;
    }
  }

  public Date getComplianceRollupDate(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      IItemService service = (IItemService) getService();
      // The change key is passed to the service as given, without findSiteRevIDs or a lookup.
      return service.getComplianceRollupDate(ctx, findObjectByKey(ctx, itemKey, true), changeKey);
    } catch (CMAppException e) {
      throw e;
    }
  }

  public void publishSubstances(long sessionId, CMObjectKey key, CMObjectKey changeKey, int mdoId) throws RemoteException, CMAppException 	{
	IClientContext ctx = super.getClientContext(sessionId);
	try {
	  IItemService service = (IItemService)getService();
	  // The change key and mdoId are passed to the service unchanged.
	  service.publishSubstances(ctx, findObjectByKey(ctx, key, true), changeKey, mdoId);
    } catch (CMAppException e) {
       throw e;	
   	}
  }
  
  public void copySubstances(long sessionId, CMObjectKey toItemKey, CMObjectKey toItemChangeKey, CMObjectKey fromObjKey, CMObjectKey fromObjChangeKey, double ratio) throws RemoteException, CMAppException 	{
	IClientContext ctx = super.getClientContext(sessionId);

    // The target's change key falls back to its latest change when null or 0, through
    // getChangeKey. The source's change key is resolved only when the source has class 10000;
    // otherwise it stays null.
    CMObjectID item1 = findObjectByKey(ctx, toItemKey, true);
    CMObjectKey itemChangeKey1 = getChangeKey(ctx, item1, toItemChangeKey);

    CMObjectID item2 = findObjectByKey(ctx, fromObjKey, true);
    CMObjectKey itemChangeKey2 = null;
    if (item2.getObjClass() == 10000) {
      itemChangeKey2 = getChangeKey(ctx, item2, fromObjChangeKey);    
    }
	
	// Copying an object onto itself at the same change raises 90201. A source without substance
	// rows raises 90200.
	if ( (item1.equals(item2))
		 && (itemChangeKey1.getObjID() == itemChangeKey2.getObjID())) {
			throw new CMAppException(90201, PCMessagesI18N.PGC_COPY_SUBSTANCES_DUPLICATES);				
	}
	if (!hasSubstances(ctx, item2, itemChangeKey2)) {
        throw new CMAppException(90200, PCMessagesI18N.PGC_PART_NO_SUBSTANCES);				
	}
	
	try {
	  IItemService service = (IItemService)getService();
	  // ratio is passed unchanged to the service; no transaction info is processed here.
	  service.copySubstances(ctx, item1, itemChangeKey1, item2, itemChangeKey2, ratio);
    } catch (CMAppException e) {
       throw e;	
   	}
  }
  
public void activeCompositionByRowId(long sessionId, CMWarning warning, CMObjectKey objKey, CMObjectKey changeKey, int rowId)
    throws RemoteException, CMAppException
{
    IClientContext ctx = super.getClientContext(sessionId);
    BatchException be = null;
    try
    {
        // The object key is converted with the CMObjectID constructor without a lookup, and the
        // change key is passed as given.
        IItemService service = (IItemService) getService();
        service.activeCompositionByRowId(ctx, new CMObjectID(objKey), changeKey, rowId, warning);
    }
    catch (CMAppException e)
    {
        ctx.rollbackTransactionInfo();
        super.rollbackTransaction();
        throw e;
    }	
}

public void bulkActiveCompositionByRowId(long sessionId, CMWarning warning, CMObjectKey objKey, CMObjectKey changeKey, int[] rowIds)
	throws RemoteException, BatchException
{
	// Each row goes through the proxy separately, so every row is attempted and successes stay in
	// place. Failures are keyed by index i. The batch is created only on the first failure, so
	// nothing is thrown when every row succeeds.
	ItemSession baseSession = (ItemSession) getClientSession();
	BatchException be = null;
	for (int i = 0; i < rowIds.length; i++)
	{
		try
		{
			baseSession.activeCompositionByRowId(sessionId, warning, objKey, changeKey, rowIds[i]);
		}
		catch (CMAppException e)
		{
			if (be == null)
			{
				be = new BatchException();
			}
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

public void bulkInActiveComposition(long sessionId, CMObjectKey objKey, CMWarning warning, CMObjectKey changeKey, int[] compositionId)
	throws RemoteException, BatchException
{
	// Same pattern as bulkActiveCompositionByRowId, applied to composition IDs: each ID goes
	// through the proxy, and failures are keyed by their index in compositionId.
	ItemSession baseSession = (ItemSession) getClientSession();
	BatchException be = null;
	for (int i = 0; i < compositionId.length; i++)
	{
		try
		{
			baseSession.inactiveComposition(sessionId, objKey, warning, changeKey, compositionId[i]);
		}
		catch (CMAppException e)
		{
			if (be == null)
			{
				be = new BatchException();
			}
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


public void inactiveComposition(long sessionId, CMObjectKey objKey, CMWarning warning, CMObjectKey changeKey, int compositionId)
	 throws RemoteException, CMAppException	 
{
	
    IClientContext ctx = super.getClientContext(sessionId);
    try {
	  // The object key is converted without a lookup. On failure, the transaction info and the
	  // bean transaction are rolled back before rethrowing.
	  IItemService service = (IItemService) getService();
	  service.inactiveComposition(ctx, new CMObjectID(objKey), warning, changeKey, compositionId);
	} catch (CMAppException e) {
	  ctx.rollbackTransactionInfo();  
	  super.rollbackTransaction();
	  throw e;  
	}   
	
}

public boolean hasPrivInactivateComposition(long sessionId, CMObjectKey objKey)
	 throws RemoteException, CMAppException
{
 	IClientContext ctx = super.getClientContext(sessionId);  
 	// Privilege check done entirely in the context with the fixed arguments 9 and 2000002506; the
 	// service is not consulted.
 	return ctx.hasPrivilege(9, new CMObjectID(objKey), 2000002506);
}
  
    private CMObjectKey getChangeKey(IClientContext ctx, CMObjectID objID, CMObjectKey changeKey)
                                                throws CMAppException {
                                                
        CMObjectID changeID = null;                                                                
        IItemService item = (IItemService)getService();
        // A null key, or a key with object ID 0, means the latest change, asked for with true as
        // the second argument. Any other key is used as given.
        if (changeKey == null || changeKey.getObjID() == 0) {
            changeID = item.getLatestChange(ctx, objID, true);
        } else {
          changeID = new CMObjectID(changeKey);
        }
        
        return changeID.getKey();
     }
     
     public CMObjectKey getLatestChange(CMObjectID objID, boolean mcoToo)
	                                      throws CMAppException {
	  // Uses the context for the fixed session ID -12345L rather than a caller's session, and
	  // returns the latest change as a key.
	  IClientContext ctx = super.getClientContext(-12345L);
	  ItemService item = (ItemService)getService();
	  CMObjectID changeID = item.getLatestChange(ctx, objID, mcoToo);
	  return changeID.getKey();
	}
     
    private boolean hasSubstances(IClientContext ctx, CMObjectID objID, CMObjectKey changeKey)
                             throws CMAppException {
                                                
        IBaseServerTable table = null;                                                                
        // Class 10000 loads table 20 for the given change with an empty site key. Class 1483 loads
        // manufacturer part table 7 from the cache. True means at least one row.
        if(objID.getObjClass() == 10000) {
			IItemService service = (IItemService)getService();
			ItemLoadTableParam param = new ItemLoadTableParam(0,0,0,changeKey, new CMObjectKey());
            RequestLoadTable request = new RequestLoadTable(ctx, objID.getKey(), 20, new CMWarning(),param);
            table = (IBaseServerTable) service.marshalTable(ctx, objID, request);           
        }
	    else if(objID.getObjClass() == 1483) {
	      IMfrPartService service = IMfrPartService.INSTANCE;
	      table = service.getTable(7).loadCachedTable(ctx, objID);				
	    } 
           
        if (table.getRowCtr() > 0) {
          return true;
        }
        return false;
     }
     
  public CMObjectKey getChangeByRevNumber(long sessionId, String objNumber, String revNumber, boolean isGetLatestChange)
        throws RemoteException, CMAppException {
  	
  		// Pass-through without a client context.
  		return ((IItemService)getService()).getChangeByRevNumber(objNumber, revNumber, isGetLatestChange);
        
  }     
    
	private boolean hasPFAssociation(IClientContext context, CMObjectKey itemKey) throws CMAppException 
	{
		// Asks the service's table 0, cast to ItemServiceRow, whether the item has a part family.
		ItemServiceRow table = (ItemServiceRow)getService().getTable(0); 
		return table.hasPartFamily(context, new CMObjectID(itemKey));		
	}

	public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key,
			CMWarning warning, int startAt, int range, CMObjectKey changeKey,
			CMObjectKey siteKey, int level, int options, boolean bLoadAML)
			throws RemoteException, CMAppException {
		// Packs the arguments into a BomLoadTableParam; an options value of 9 also sets the flex
		// flag on the param. The param-based overload then builds the request from it.
		BomLoadTableParam param = new BomLoadTableParam(startAt, range, options, changeKey, siteKey, level);
		if(options == 9 ) {
	        param.setRequestFlex(true);
		}
		param.setLoadAML(bLoadAML);
		return bomExpandAll(sessionId, key, warning, param);
	}
	
  	public void allInOneAssmblyDoBulkChangeBOMAsWhole(long sessionId, CMObjectKey changeKey, CMWarning[] warning,
	   CMObjectKey[] siteKey, CMObjectKey[] AIkey, int[] rowID, String newItemNumber, int bulkActionID) 
	 throws CMAppException, RemoteException,  BatchException
      {
			// Applies one bulk action to a run of rows, all in one transaction. Action 2 updates
			// attribute 1011 with the new item and action 3 deletes the row; both go out as row
			// events. Action 4 sends a table-level event with the new item values and 0 as its
			// last argument. Any error throws before the commit, so the whole run rolls back.
			// bulkActionID 1 does no work and commits.
			IClientContext ctx = super.getClientContext(sessionId);
			BatchException be = new BatchException();
			try{
			  ErrorInfo info = null;
		
			  if ( 1 != bulkActionID)	{	
			  	int len = rowID.length;
			  	CMObjectID newID = null;
				  	for (int i = 0; i < len; i++) {
				  		// Uses the session-ID overload of findObjectByKey. After the loop, newID
				  		// holds the last row's item, and that item is the one validated below.
				  		newID = findObjectByKey(sessionId, AIkey[i],false);
				  		info = new ErrorInfo(new Integer(i));
						
			  		try {
					    	 CMObjectID[] ids = ((ItemService) ServiceLookup.getService(901)).findSiteRevIDs(ctx, CMObjectID.createCMObjectID(newID.getKey()), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey[i]));
			  		ClientRequestRow[] requests = null;
						int[] attIDs = new int[1];
						VOCell[] attValues = new VOCell[1];
							if (3 != bulkActionID){
								attIDs[0] = 1011;
								// The new item is found by number under class 901 and set as the
								// attribute value. Removal (action 3) leaves the attribute arrays
								// unfilled.
								CMObjectID itemObjID = ((ItemService) ServiceLookup.getService(901)).findObjectByNumber(ctx,901,newItemNumber,false);
								attValues[0] = new VOCellObject(itemObjID.getObjClass(), itemObjID.getObjectID(), newItemNumber);
							}
						SUpdateTableEventInfo evtInfo = null;
							if(bulkActionID == 2){
								evtInfo = triggerUpdateTableEvent_UpdateRow(ctx, 
									newID.getKey(), newID.getVersion(), 6, warning[i], ids[0].getKey(), ids[1].getKey(),
									attIDs, attValues, 2,rowID[i]);
							}else if( bulkActionID == 3){
								evtInfo = triggerUpdateTableEvent_DeleteRow(ctx, 
									newID.getKey(), newID.getVersion(), 6, warning[i], ids[0].getKey(), ids[1].getKey(),rowID[i]);
							}else if( bulkActionID == 4){
								// update-replace is sent as a table event for each assembly
								evtInfo = triggerUpdateTableEvent(ctx, 
									newID.getKey(), newID.getVersion(), 6, warning[i], ids[0].getKey(), ids[1].getKey(),
									attIDs, attValues, 0);
							}

							// A dirty event hands back request rows, and only the first one is
							// applied, with its own row, revision, site and warning. A dirty event
							// without rows changes nothing for this row.
							if (null != evtInfo && evtInfo.isDirty()) {
							  EventRequestRow[] requestRow=evtInfo.getRequestRows();
							  if(requestRow == null || requestRow.length == 0){
							  }else{
								requests = UpdateTableEventUtils.convert2ClientRequestRows(requestRow);
							  }
							  if (requests == null || requests.length == 0) {
								// do nothing
							  } else {
								//drop down to single processing...
								_singleDoBulkChangeBOM(ctx, requests[0].getRowId(), 
													newID, requests[0].getRevKey(), requests[0].getSiteKey(),
													newItemNumber, requests[0].getWarningMask(), bulkActionID);
							  }
							} else {
							  	// Without a dirty event, the caller's row, change key, site and
							  	// warning are applied directly.
							  	_singleDoBulkChangeBOM(ctx, rowID[i], newID, changeKey, siteKey[i], newItemNumber, warning[i], bulkActionID);
							}
			  		}
						catch (CMAppException e) {
						    // Every row error carries the row's position i within the run.
						    // doBulkChangesBOM later shifts that position to a batch-wide index.
						    e.setInfo(info);
						    be.add(e);
						}catch (BatchException e) {
						    java.util.Iterator temp = e.iterator();
						    while(temp.hasNext())
						    {
							    CMAppException newexception = (CMAppException) temp.next();
							    newexception.setInfo(info);
							    be.add(newexception);
						    }
						}
				  	}
			try {
				if (bulkActionID==2 || bulkActionID ==4){
					IItemService itemservice = IItemService.INSTANCE;
					// validation runs once for the whole set; update-replace validates all rows
					if (bulkActionID == 4)
						rowID = null;
					itemservice.validateRows(ctx, newID, 6, 97, rowID);
				}
		  	} catch (CMAppException e) {
				// A single validation exception is keyed 0, the first row of the run.
				info = new ErrorInfo(new Integer(0));
				e.setInfo(info);
				be.add(e);
		  	}catch (BatchException e) {
				// For action 4 every validation error is keyed 0. For action 2 the errors keep the
				// keys validateRows assigned.
				if (bulkActionID == 4) {
					info = new ErrorInfo(new Integer(0));
					java.util.Iterator temp = e.iterator();
					while (temp.hasNext()) {
						CMAppException newexception = (CMAppException) temp.next();
						newexception.setInfo(info);
						be.add(newexception);
					}		
				} else {
					be.addAll(e);
				}
		  	}

			  }

			  if (be.iterator().hasNext()) throw be;
	      
			  ctx.processTransactionInfo();
			} catch (CMAppException e) {
                           ctx.rollbackTransactionInfo();
                           super.rollbackTransaction();
                           throw e;
                        } catch (BatchException e) {
                           ctx.rollbackTransactionInfo();
                           super.rollbackTransaction();
                           throw e;
			}
      }  	
  private void _singleDoBulkChangeBOM(IClientContext ctx, int rowID, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey,
               String newItemNumber, CMWarning warning, int bulkAction) throws CMAppException, BatchException
		   {
			  // Unlike _singleDoBulkChangesBOM, no validation runs here; the caller validates once
			  // for the whole run.
			  IItemService itemservice = IItemService.INSTANCE;
		  	CMObjectID [] ids=itemservice.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(id.getKey()), CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(siteKey));
			  itemservice.doBulkChangesBOM(ctx, rowID, id, ids[0], ids[1],
		      newItemNumber, warning, bulkAction);
	  	}
  
  public VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref(long sessionId, CMObjectKey key, CMObjectKey changeID, CMObjectKey siteID) throws RemoteException, CMAppException {
    IClientContext ctx = super.getClientContext(sessionId);
    try {
      // Same as doSiteRev, but the service filters the result by the released non-implemented
      // revision preference.
      IItemService service = (IItemService) getService();
      VOSiteRevInfo info = service.doSiteRevFilterByAllowRleasedNonImpRevPref(ctx, findObjectByKey(ctx, key, true), CMObjectID.createCMObjectID(changeID), CMObjectID.createCMObjectID(siteID));
      ctx.processTransactionInfo();
      return info;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;	
    }
  }
  
  public VOSiteRevInfo[] doSiteRevs(long sessionId, CMObjectKey[] keys, CMObjectKey[] changeIDs, CMObjectKey[] siteIDs)
    throws RemoteException, CMAppException, BatchException
  {

    // A null or empty key array returns null before any context is created. changeIDs and siteIDs
    // must be at least as long as keys.
    int count = keys == null? 0 : keys.length;
    if (count == 0) return null;

    IClientContext ctx = super.getClientContext(sessionId);

    VOSiteRevInfo[] infos = new VOSiteRevInfo[count];
    BatchException be = new BatchException();

    try {
      IItemService service = (IItemService) getService();
      for (int i=0; i<count; ++i) {
        try {
          // Each key is resolved and processed independently, and failures are keyed by index. Any
          // failure throws the batch before the commit and rolls back the whole call, so a
          // returned array has every entry filled.
          infos[i] = service.doSiteRev(ctx, findObjectByKey(ctx, keys[i], true), CMObjectID.createCMObjectID(changeIDs[i]), CMObjectID.createCMObjectID(siteIDs[i]));
        }
        catch (CMAppException appe) {
          ErrorInfo info = new ErrorInfo(new Integer(i));
          appe.setInfo(info);
          be.add(appe);
        }
      }

      if (be.iterator().hasNext()) throw be;
    
      ctx.processTransactionInfo();
      return infos;
    } catch (CMAppException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;
    } 
    catch (BatchException e) {
       ctx.rollbackTransactionInfo();
       super.rollbackTransaction();
       throw e;
    }
  }
  
	@Override
	public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey, int version,
			int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, CMObjectKey[] childKeys)
			throws RemoteException, CMAppException, BatchException {
		// Only manufacturer tables 9 and 10 and sites 13 are rebuilt from the child objects. All
		// other tables pass straight through.
		if (tableID != 9 && tableID != 10 && tableID != 13) {
          return super.bulkAppendUpdateRow(sessionId, objKey, version, tableID,
				warnings, changeKeys, siteKeys, childKeys);
        }
        	// For tables 9 and 10, each child manufacturer part supplies two cells, and the
        	// resulting rows go to the attribute-array overload. For table 13, each row gets a
        	// single attribute whose value is the child's object ID as a list value.
        	IClientContext context = getClientContext(sessionId);
        	int leng = childKeys.length;
            int[][] attrIDArray = new int[leng][2];
            VOCell[][] attValues = new VOCell[leng][2];
            IMfrPartService mfrPartService = IMfrPartService.INSTANCE;
            for( int i=0; i<leng; i++){
                // A site row is set to its site (ItemServiceSite.setCellValue of 11972).
                if (tableID == 13) {
                    attrIDArray[i] = new int[] { 11972 };
                    attValues[i] = new VOCell[] { new VOCellListValue(childKeys[i].getObjID()) };
                    continue;
                }
                attrIDArray[i][0] = 1902;
                attrIDArray[i][1] = 1946;
                CMObjectID childID = new CMObjectID(childKeys[i]);
                // Child attributes 1647 and 1648 become row attributes 1902 and 1946; the
                // manufacturer goes first, so the part is found by "manufacturer::number".
                attValues[i][0] =mfrPartService.getAttrCellValue(context, childID, 1647);
                attValues[i][1] =mfrPartService.getAttrCellValue(context, childID, 1648);
            }
			return bulkAppendUpdateRow(sessionId, objKey, version, tableID,
				 warnings, changeKeys, siteKeys, attrIDArray, attValues );
	}
	
	public IDName[] getSiteListForAML(long sessionId, CMObjectKey id) throws RemoteException, CMAppException
	{
    	IClientContext hContext = this.getClientContext(sessionId);
		return ((ItemService)getService()).getSiteListForAML(hContext, new CMObjectID(id));		
	}
	public void rollupCompositionCompliance(long sessionId, CMObjectKey objKey, List compositionIds) throws RemoteException, CMAppException {
		    IClientContext ctx = super.getClientContext(sessionId);
		    try {
		      IItemService service = IItemService.INSTANCE;
		      service.rollupCompositionCompliance(ctx, new CMObjectID(objKey), compositionIds);
		    } catch (CMAppException e) {
		      ctx.rollbackTransactionInfo();
		      super.rollbackTransaction();
		      throw e;
		    }
		 }

	
	@Override
	public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey, int version, int tableID, 
			CMWarning[] warnings, CMObjectKey[] changeKeys, 
			CMObjectKey[] siteKeys, int[][] attrIDArray, 
			VOCell[][] valueArray) 
		throws RemoteException, CMAppException, BatchException {
		// Substance and composition tables are handled here; other tables use the base implementation.
		if(attrIDArray.length <= 0){
			// An empty batch returns null before any table check.
			return null;
		}
		if (tableID != 20 && tableID != 21) {
			return super.bulkAppendUpdateRow(sessionId, objKey, version, tableID, warnings, changeKeys, 
					siteKeys, attrIDArray, valueArray);
		}
		
		// Each table 20 row gets the extra attribute -9999 with VOCellID(1). appendUpdateRow in
		// this class removes that marker and skips its own substance population, which this method
		// then does once for all new rows. For example, a row [5,7] becomes [5,7,-9999].
		if (tableID == 20) {
			int[] mergedIDArray = null;
			VOCell[] mergedValueArray = null;			
			for (int i = 0; i < attrIDArray.length; i++) {
				mergedIDArray = new int[attrIDArray[i].length + 1];
				mergedValueArray = new VOCell[attrIDArray[i].length + 1];
				mergeArrays(attrIDArray[i], valueArray[i], 
						new int[] {-9999},
							new VOCell[] { new VOCellID(1)},
							mergedIDArray, mergedValueArray);
				attrIDArray[i] = mergedIDArray;
				valueArray[i] = mergedValueArray;
			}			
		}
		BatchException be = null;		
		IBaseRow[] resultRows = null;
		try {
			resultRows = super.bulkAppendUpdateRow(sessionId, objKey, version, tableID, warnings, changeKeys, 
					siteKeys, attrIDArray, valueArray);
		} catch (BatchException bEx) {
			be = bEx;
			resultRows = be.getResultRows();
		}
		
		if (resultRows != null && resultRows.length > 0) {
			IClientContext ctx = ThreadContext.getClientContext();
			
			// Only the last non-null result row is propagated as the composition for the part.
			// With results [r1, r2, null], r2's ID is used.
			if (tableID == 21) {
				int[] partIds = new int[] {objKey.getObjID()};
				int index = resultRows.length - 1; //last element
				IBaseRow row = null;
				while (index >= 0) {
					row = resultRows[index--];
					if (row != null) break;
				}
				if (row != null) {
					int[] compIds = new int[] {row.getID()};
				IBasePartService partService = (IBasePartService)getService();	
				partService.propagateMappingAttValues(ctx, 10000, partIds, compIds, tableID);
				}
			}
		}
		// Collects the IDs of all non-null substance rows so their related info is populated in
		// one call.
		if (tableID == 20) {
			IntArray rowIds = new IntArray();
			if (resultRows != null) {
				for (int i = 0; i < resultRows.length; i++) {
					if (resultRows[i] != null) {
						rowIds.add(resultRows[i].getID());
					}
				}
			}
			if (rowIds.size() > 0) {
				popualteSubstanceRelatedInfo(objKey, rowIds.toArray());
			}
		}
		if (be != null && be.iterator().hasNext()) throw be;
		return resultRows;
	}

	private void mergeArrays(int[] idArray1, VOCell[] valueArray1, 
			int[] idArray2, VOCell[] valueArray2, 
			int[] mergedIDArray, VOCell[] mergedValueArray) {
		// When the first ID array is null or empty, nothing is copied and the merged arrays keep
		// their initial contents. Otherwise the second pair is appended after the first: [5,7]
		// plus [-9999] gives [5,7,-9999]. The merged arrays must hold both lengths.
		if (idArray1 == null || idArray1.length == 0) return;
		int len = idArray1.length;		
		//assume assigned array can hold the result
		System.arraycopy(idArray1, 0, mergedIDArray, 0, len);
		System.arraycopy(valueArray1, 0, mergedValueArray, 0, len);				
		if (idArray2 != null && idArray2.length > 0) {
			for (int i = 0; i < idArray2.length; i++) {
				mergedIDArray[len + i] = idArray2[i];
				mergedValueArray[len + i] = valueArray2[i];
			}
		}		
	}
	
	private void popualteSubstanceRelatedInfo(CMObjectKey objKey, int[] subsRowIds)
			throws RemoteException, CMAppException {
		// Delegates to ItemUtil with the item service cast to IBasePartService.
		IBasePartService partService = (IBasePartService)getService();
		ItemUtil.popualteSubstanceRelatedInfo(partService, objKey, subsRowIds);		
	}
	
	/**
	 * Prepares the row values of the composition and substance tables before they are appended.
	 */
	@Override
	protected void tableValidation(CMObjectKey objKey, int version, int tableID,
			CMWarning[] warnings, CMObjectKey[] changeKeys,	CMObjectKey[] siteKeys,
			int[][] attrIDArray, VOCell[][] valueArray)
			throws RemoteException, CMAppException, BatchException {	
    	// Tables other than 20 and 21 pass through unchanged. The prepare methods may rewrite
    	// attrIDArray and valueArray in place, which is why appendUpdateRow reads back element 0
    	// afterwards.
    	if (tableID == 21) {
    	    prepareCompositionTableAtts(objKey, warnings, tableID, attrIDArray, valueArray);    		
    	} else if (tableID == 20) {
    		prepareSubstanceTableAtts(objKey, warnings, tableID, attrIDArray, valueArray);    		
    	}
	}
	
	private void prepareCompositionTableAtts(CMObjectKey objKey, CMWarning[] warnings, int tableId,
			int[][] attrIDArray,  VOCell[][] valueArray) throws CMAppException, BatchException {		
	  ((IBasePartService) getService()).prepareCompositionInfo(objKey, tableId, attrIDArray, valueArray, warnings);
	}
	
	private void prepareSubstanceTableAtts(CMObjectKey objKey, CMWarning[] warnings, int tableId,
			int[][] attrIDArray,  VOCell[][] valueArray) throws CMAppException, BatchException {		
	  ((IItemService)getService()).prepareSubstanceInfo(objKey, tableId, attrIDArray, valueArray, warnings);    
	}
	
public IBaseRow[] bulkappendSubstanceRows(long sessionId, CMObjectID objID, int version, int tableID,
        CMWarning[] warnings, int rowID, VOExternalCompositionSubstance[] externalCompositionSubstance) 
throws RemoteException, CMAppException{	    
	// Only table 20 is accepted; any other table raises a CMAppException without details.
	if (tableID != 20) throw new CMAppException();
    IClientContext ctx = super.getClientContext(sessionId);
    IBaseRow[] resultRows = null;  
    RequestRow[] requests = new RequestRow[externalCompositionSubstance.length];
    CMObjectID [] ids = findSiteRevIDs(ctx, objID.getKey(), null, null);
	// The six attribute IDs are positional: attribute i receives element i of
	// getCompositionSubCellValues. Every request is a child of rowID and skips the modify
	// privilege check and the create-only history log. Revision and site come from null change and
	// site keys.
	int[] dirtyAttrIDs = new int[]{2000002279, 2000001535, 2000001537, 2000002478, 2000001388, 2000001385};	
    for(int ii=0; ii<requests.length; ii++){		
		String[] values = getCompositionSubCellValues(externalCompositionSubstance[ii]); 
    	requests[ii] = new RequestRowActive(tableID, warnings[ii], rowID, dirtyAttrIDs,values, ids[0], ids[1]);
    	requests[ii].setParentRowID(rowID);
        requests[ii].setCreateUser(ctx.getUserID());
    	requests[ii].setSkipModifyPrivCheck(true);
    	requests[ii].setSkipModifyHistoryLogForCreateOnly(true);
    	values = null;
	}
	ids = null;
    IItemService item = (IItemService)getService();      
    try {
      resultRows = item.appendUpdateSubstanceRows(ctx, objID, version,  tableID, warnings, requests);
      requests = null;
    }catch(BatchException e) {
      // A batch failure surfaces as its first CMAppException; an empty batch is ignored and
      // processing continues with no result rows. No transaction info is processed here.
      if(e.iterator().hasNext()) throw (CMAppException)e.iterator().next();
    }
	IntArray rowIds = new IntArray(externalCompositionSubstance.length);    
    if(resultRows != null) {   	
    	for (int i = 0; i < resultRows.length; i++) {
    		if (resultRows[i] != null) {
    		  rowIds.add(resultRows[i].getID());
    		}
    	}    	
    } 
    if (rowIds.size() > 0) {
    	popualteSubstanceRelatedInfo(objID.getKey(), rowIds.toArray());
    }   
    return resultRows;
}

	private String[] getCompositionSubCellValues(VOExternalCompositionSubstance externalCompositionSubstance) throws CMAppException {
		
		// Six strings in the attribute order of bulkappendSubstanceRows. A null substance yields
		// null.
		if(externalCompositionSubstance == null) return null;
		String[] strs = new String[6];
		strs[0] = String.valueOf(externalCompositionSubstance.getSubstanceid());
		strs[1] = externalCompositionSubstance.getSubstance_name();
		strs[2] = String.valueOf(externalCompositionSubstance.getClassId());
		strs[3] = externalCompositionSubstance.getMass();

		float ppm = externalCompositionSubstance.getCalcPPM();
		// A ppm of 0 becomes an empty string; any other value is converted to text.
		if (ppm == 0) {
		    strs[4] = "";
		} else {
		    strs[4] = String.valueOf(ppm);
		}
		
        int calculatedCompliance = externalCompositionSubstance.getCompliance_status();
        // Status 0 becomes empty and 1 to 6 is kept as text, so 4 gives "4". A negative value, or
        // 7 and above, raises 90229.
        if (calculatedCompliance == 0) {
            strs[5] = "";
        } else if (calculatedCompliance > 0 && calculatedCompliance <= 6){
            strs[5] = String.valueOf(calculatedCompliance);
        } else {
            throw new CMAppException(90229,PCMessagesI18N.PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE);
        }
		return strs;
	}
	
	@Override
	public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key,
			int version, int tableID, CMWarning warning,
			CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs,
			VOCell[] values) throws RemoteException, CMAppException {
		// Table 21 rows are prepared as one-row arrays through prepareCompositionTableAtts. Table
		// 20 rows with the -9999 marker from bulkAppendUpdateRow have it removed and are not
		// populated here. Unmarked rows are populated after the append.
		boolean needPopulate = true;
		try {
			if (tableID == 21) {
				CMWarning[] warnings = new CMWarning[] { warning };
				int[][] attrIDArray = new int[][] { attrIDs };
				VOCell[][] valueArray = new VOCell[][] { values };
				prepareCompositionTableAtts(key, warnings, tableID, attrIDArray, valueArray);
				attrIDs = attrIDArray[0];
				values = valueArray[0];
			} else if (tableID == 20) {
				for (int i= 0; i < attrIDs.length; i++) {
					if (attrIDs[i] == -9999) {
						needPopulate = false;						
						break;
					}
				}
				int[] attrs = null;
				VOCell[] attrValues = null;
				if (!needPopulate) {
					// The marker is removed with values shifted alike: attributes [5,-9999,7]
					// become [5,7].
					attrs = new int[attrIDs.length - 1];
					attrValues = new VOCell[attrIDs.length - 1];
					int index = 0;
					for (int i = 0; i < attrIDs.length; i++) {
						if (attrIDs[i] != -9999) {
							attrs[index] = attrIDs[i];
							attrValues[index++] = values[i];
						}
					}
				} else {
					attrs = attrIDs;
					attrValues = values;
				}
				CMWarning[] warnings = new CMWarning[] { warning };
				int[][] attrIDArray = new int[][] { attrs };
				VOCell[][] valueArray = new VOCell[][] { attrValues };
				prepareSubstanceTableAtts(key, warnings, tableID, attrIDArray, valueArray);
				attrIDs = attrIDArray[0];
				values = valueArray[0];
			}
		} catch (BatchException e) {
			// A preparation batch surfaces as its first CMAppException; an empty batch lets the
			// append continue.
			if(e.iterator().hasNext()) throw (CMAppException)e.iterator().next();			
		}
		IBaseRow irow = super.appendUpdateRow(sessionId, key, version, tableID, warning, changeKey, 
				siteKey, attrIDs, values);
		if (tableID == 20 && needPopulate) {
			popualteSubstanceRelatedInfo(key, new int[] {irow.getID()});
		}
		return irow;
	}
	
	public void deleteComposition(long sessionId, CMObjectKey key,
			CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, int compositionId)
			throws RemoteException, CMAppException {
		// The change falls back to the item's latest change when null or 0. The service gets a
		// null site, and no transaction info is processed here.
		IClientContext ctx = this.getClientContext(sessionId);
		CMObjectID item = this.findObjectByKey(ctx, key, true);
		CMObjectID change = new CMObjectID(getChangeKey(ctx, item, changeKey));
		IItemService.INSTANCE.deleteComposition(ctx, item, change, null, warning, compositionId);
	}
	
	private RequestRow filterOutParentId(RequestRow request) throws CMAppException {
		// Finds the first dirty attribute equal to the part service's substance parent-ID
		// attribute for class 10000. Its value is parsed as the parent row ID, and the attribute
		// and value are removed. Example: IDs [a,p,b] with values ["x","12","y"] become [a,b] and
		// ["x","y"], with parent 12. Without that attribute the parent stays 0, and a non-numeric
		// value throws NumberFormatException.
		int[] attrIDs = request.getDirtyAttrIDs();
		String[] values = request.getDirtyValues();
		int parentRowID = 0;
		if (attrIDs != null && attrIDs.length > 0) {
			IBasePartService partService = (IBasePartService)getService();
			int parentIDAttrID = partService.getSubstanceRowParentIDAttrID(10000);
			int sz = attrIDs.length;
			int index = -1;
			for (int j = 0; j < sz; j++) {
				if (attrIDs[j] == parentIDAttrID) {
					index = j;
					parentRowID = Integer.parseInt(values[j]);
					break;
				}
			}
			if (index >= 0) {
				int[] newIDs = new int[sz - 1];
				String[] newValues = new String[sz - 1];
				int j = 0;
				for (int i = 0; i < sz; i++) {
					if (i == index) continue;
					newIDs[j] = attrIDs[i];
					newValues[j] = values[i];
					j++;
				}
				attrIDs = newIDs;
				values = newValues;
			}
		}
		request.setDirtyAttrIDs(attrIDs);
		request.setDirtyValues(values);
		request.setParentRowID(parentRowID);
		return request;
	}

	
	@Override
	public IBaseRow[] doBulkAppendUpdateRowSeparated(long sessionId, CMObjectKey objKey, int version, int tableID, 
			CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, 
                        int[][] attrIDArray, VOCell[][] valueArray)
			throws RemoteException, CMAppException, BatchException {
		// Validates all rows first, then appends each row through the client session proxy,
		// skipping rows that failed validation. Error 930 from an append aborts the batch at once,
		// and with a single row any other error is thrown directly. After each successful append
		// the object's version is read again for the next row.
		IBaseBean baseSession = getClientSession();
		BatchException be = new BatchException(PCMessagesI18N.APDM_HASBATCHEXCEPTION);
		BatchException beTmp = new BatchException(PCMessagesI18N.APDM_HASBATCHEXCEPTION);
		IBaseRow[] irows = new IBaseRow[warnings.length];		
		try {
			tableValidation(objKey, version, tableID, warnings, changeKeys,	siteKeys, attrIDArray, valueArray);
		} catch (BatchException bEx) {
			// rows that failed validation are skipped below; duplicate compositions are not reported
			beTmp.addAll(bEx);
		// Validation errors with ID 90230 skip their row without being reported; every other
		// validation error goes into the batch.
		Iterator iter = beTmp.iterator();
		CMAppException e1 = null;
		while(iter.hasNext()){
			e1 = (CMAppException) iter.next();
			if(e1.getErrorID() != 90230){
				be.add(e1);
			}
		}
		}
		for (int i=0; i<warnings.length; i++) {
			boolean skip = false;
			Iterator iter = beTmp.iterator();			
			while(iter.hasNext()) {
				// Validation errors must carry their row index as an Integer info key; that key
				// decides which rows are skipped.
				if (((Integer)((CMAppException)iter.next()).getInfo().getKey()).intValue() == i) {
					skip = true;
					break;
				}
			}
			if (skip) continue;
			
			IBaseRow irow = null;
		    	    	try{
				    if (tableID == getService().getRelationshipsTableID()) {
		    			irow = baseSession.appendUpdateRowForRelationships(sessionId, objKey, version, tableID, warnings[i],
											     changeKeys[i], siteKeys[i], attrIDArray[i], valueArray[i]);
		    	            } else {
					   irow = baseSession.appendUpdateRow(sessionId, objKey, version, tableID, warnings[i],
					        changeKeys[i], siteKeys[i], attrIDArray[i], valueArray[i]);					   
		    	            }
					// Re-reading the version after each append keeps the next row's call on the
					// object's current version.
					version = findObjectByKey(super.getClientContext(sessionId), objKey, false).getVersion();					   
		    	    	}catch(CMAppException e){
		    	    		if(e.getErrorID()== 930){
			        			throw e;
			        		}
			            if(e.getErrorID()!= 90230){
			        	 	if(warnings.length == 1){
			        	 		throw e;
			        	    }
			        	e.setKeyInfo(i);
			        	be.add(e);
			            }else{
			        	// Error 90230 from the append itself leaves a null row silently.
			        	irow=null;
                                    }
                                }
	                    irows[i] = irow;
		   }
		// If errors remain, the batch carries every successful row, the full row array and the
		// final version.
		if (be.iterator().hasNext()) {
			for (int i=0; i<irows.length; i++) {
				if (irows[i] != null) be.addResult(irows[i]);				
			}
			be.setResultRows(irows);
			be.setVersion(version);
			throw be;
		}
		// On full success every appended row is stamped with the final object version.
		for (int i=0; i<warnings.length; i++) {
			if (irows[i] != null) ((VORow)irows[i]).setVersion(version);
		}		
		return irows;
	}
	
	public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning, CMObjectKey partKey, CMObjectKey changeKey,
			String specName, String calComplianceEntryValue) throws RemoteException,CMAppException, BatchException{
		// A null or empty spec name raises 90210. The spec is found by number through service
		// 2000001998 with class 2000001992. The compliance text becomes a list entry ID from list
		// 2000001019.
		IClientContext ctx = super.getClientContext(sessionId);
		if(specName == null || specName.length() == 0){
			throw new CMAppException(90210, PCMessagesI18N.PGC_IMPORT_SPEC_NOT_EXIST, specName);
		}
		CMObjectID specObjID = ServiceLookup.getService(2000001998).findObjectByNumber(ctx,2000001992,specName, false);
		int complianceEntryId = ADictionary.getInstance().getListItemIDByValue(2000001019, calComplianceEntryValue);
		ItemService service = (ItemService)getService();
		service.setCalculatedComplianceForPartSpecByEx(ctx, warning, new CMObjectID(partKey), new CMObjectID(changeKey), specObjID.getObjectID(), complianceEntryId);
	}

	public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning, CMObjectKey partKey, CMObjectKey changeKey,
			String specName, String calComplianceEntryValue, boolean canBeModified) throws RemoteException,CMAppException, BatchException{
		// Same lookups as the overload above. canBeModified false calls
		// setCalculatedComplianceForPartSpecByEx; true calls setCalculatedComplianceForPartSpec.
		IClientContext ctx = super.getClientContext(sessionId);
		if(specName == null || specName.length() == 0){
			throw new CMAppException(90210, PCMessagesI18N.PGC_IMPORT_SPEC_NOT_EXIST, specName);
		}
		CMObjectID specObjID = ServiceLookup.getService(2000001998).findObjectByNumber(ctx,2000001992,specName, false);
		int complianceEntryId = ADictionary.getInstance().getListItemIDByValue(2000001019, calComplianceEntryValue);
		ItemService service = (ItemService)getService();
		if(!canBeModified){
			service.setCalculatedComplianceForPartSpecByEx(ctx, warning, new CMObjectID(partKey), new CMObjectID(changeKey), specObjID.getObjectID(), complianceEntryId);
		}else{
			service.setCalculatedComplianceForPartSpec(ctx, warning, new CMObjectID(partKey), new CMObjectID(changeKey), specObjID.getObjectID(), complianceEntryId);
		}
	}

	public void calculateOverallCompliance(long sessionId, CMWarning warning,
			CMObjectKey objectKey, CMObjectKey changeKey)
			throws RemoteException, CMAppException {
		// Resets the summary compliance for the object and change, then invalidates the part's
		// cached tables 0, 11, 1 and 2. No service call or transaction handling runs here.
		ItemComplianceDAO dao = ItemComplianceDAO.getInstance();
		dao.resetSummaryCompliance(objectKey.getObjID(), changeKey.getObjID());
		CMObjectID partObjectID = new CMObjectID(objectKey);
		ObjectAgent.invalidateTable(partObjectID, 0);
		ObjectAgent.invalidateTable(partObjectID, 11);
		ObjectAgent.invalidateTable(partObjectID, 1);
		ObjectAgent.invalidateTable(partObjectID, 2);
	}
	
	@Override
	protected RequestLoadTable buildLoadTableRequestForCopyPaste(IClientContext ctx, ClientRequestCopyPaste reqCopyPaste) throws CMAppException{
		// For source table 3 the level becomes the deepest level among the copied nodes, and never
		// less than 1: levels [2,4,3] give 4. The node IDs must be RowID instances.
		RequestLoadTable result = super.buildLoadTableRequestForCopyPaste(ctx, reqCopyPaste);
		int sourceTableID = reqCopyPaste.getSourceTableID();
		switch(sourceTableID){
		case 3:
			// expand to the deepest level among the copied rows
			INodeID[] nodeIDs = reqCopyPaste.getSourceRowNodeIDs();
			int preLevel = 1;
			for(int i=0; i< nodeIDs.length; i++){
			  int level = ((RowID)nodeIDs[i]).getLevel();
			  if(preLevel < level) preLevel = level;
			}
			result.setLevel(preLevel);
			break;
		default:
			break;
		}
		return result;
	}
	
	@Override
	protected boolean needCopyAttributes(int sourceClassID, int sourceTableID, int desClassID, int desTableID) throws CMAppException {		
		// Copying between tables 3 and 6, or between tables 9 and 10, always copies attributes.
		// Every other pair is decided by the base class.
		if( ((sourceTableID==3) || (sourceTableID==6))
			&& ((desTableID==3) || (desTableID==6))
		){
			return true;
		}
		else if( ((sourceTableID==9) || (sourceTableID==10))
			&& ((desTableID==9) || (desTableID==10))
			){
				return true;
		}
	return super.needCopyAttributes(sourceClassID, sourceTableID, desClassID, desTableID );
	}
	
	@Override
	public IBaseRow handleUpdateRow(long sessionId, CMObjectKey key, int version,
			int tableID, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID,
			int rowID, int[] attrIDs, VOCell[] values) throws RemoteException,
			CMAppException {
		// Updates one row, then validates it with 97, commits, and stamps the returned row with
		// the new version.
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IBaseBean baseSession = getClientSession();
			CMObjectID id = findObjectByKey(ctx, key, false).setVersion(version);
			// For redline title block tables the change must have class 6000 or 1450. The item ID
			// is wrapped with the looked-up change, the table is mapped to its base (29 becomes
			// 0), and the row ID is replaced by the change's object ID. Any other change class
			// raises 1056.
			if(isRedlineTitleBlockTable(tableID)) {
			  if (changeID.getObjClass() == 6000 || changeID.getObjClass() == 1450){
			    id = new CMObjectIDITEM(id);
			    CMObjectID chgid = findObjectByKey(ctx, changeID, false);
			    ((CMObjectIDITEM)id).setChgObjID(chgid );
			    tableID = convertRedlineTitleBlockTableID(tableID);
			    rowID = chgid.getObjectID();
			  }else
			    throw new CMAppException(1056,PCMessagesI18N.APDM_REDLINE_TB_FOR_ECOMCO_ONLY);
			}

			IBaseRow irow = null;
			// Relationship table updates go through the proxy's relationship handler with the
			// original key and version. Other tables convert the cells to strings and go through
			// doUpdateRow with the possibly wrapped ID.
			if (tableID == getService().getRelationshipsTableID()) {
				irow = baseSession.handleUpdateRowForRelatoinships(sessionId, key, version, tableID, warning, 
						changeID, siteID, rowID, attrIDs, values);
			} else {
                                String[] strvalues = convertAttValues(values);
                                irow = doUpdateRow(ctx, id, version, tableID, warning, changeID, siteID,
						rowID, attrIDs, strvalues, false);
			}
			validateRow(ctx, id, tableID, 97, rowID); 
			ctx.processTransactionInfo();
        if(irow != null)  ((VORow)irow).setVersion(id.getVersion());
			return irow;
    	} catch (CMAppException e) {
			// The context's options are attached to the exception before the rollback.
			e.setOptions(ctx);
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
        }
	}
	
	// Maps a title block redline table to the table it redlines.
	private int convertRedlineTitleBlockTableID(int tableID) {
	  // IDs 29, 30 and 31 map to 0, 11 and 12; any other ID is returned unchanged, so 5 stays 5.
	  int returnTableID = tableID;
	  if (returnTableID==29){
	    returnTableID = 0;
	  } else if (returnTableID==30){
	    returnTableID = 11; 
	  } else if (returnTableID==31){
	    returnTableID = 12; 
	  }  
	  return returnTableID;
	}
	
	private boolean isRedlineTitleBlockTable(int tableID) {
	  // True only for 29, 30 and 31, the IDs that convertRedlineTitleBlockTableID maps.
	  boolean bReturn = false;
	  if (tableID==29 
	    || 30 == tableID
	    || 31 == tableID) {
	    bReturn = true;
	  }
	  return bReturn;
	}
	
    @Override
    protected IBaseRow doUpdateRow(IClientContext ctx, CMObjectID id, int version,
                                          int tableID, CMWarning warning, CMObjectKey changeKey, 
                                          CMObjectKey siteKey, int rowID, 
                                          int[] attrIDs, String[] values, 
                                          boolean skipLogHistory) 
                                  throws RemoteException, CMAppException {
      // Builds the row request with the revision and site resolved from the keys. For a
      // CMObjectIDITEM wrapper it marks the request change-controlled special 1, with the item's
      // object ID as the affected row. After processing, the dirty attributes are read back from
      // the request, which can differ from those passed in.
      IBaseService service = getService();
      RequestRow request = getRequestRow(ctx, id.getKey(), tableID, warning, rowID, attrIDs, values, changeKey, siteKey);
      request.setSkipModifyHistoryLogForCreateOnly(skipLogHistory);
      if(id instanceof CMObjectIDITEM){
        request.setChgCtlSpecial(1);
        request.setAffectedRowID(id.getObjectID());
      }
      // Old values are read before the update, so handleFieldChangeAsPublisher receives both the
      // old values and the new dirty values.
      String [] oldValues = service.getAttrValues(ctx, id, attrIDs);
      IBaseRow irow = processUpdateRow(ctx, id, version, request);
      
      attrIDs = request.getDirtyAttrIDs();
      values = request.getDirtyValues();
      
      for(int i=0;attrIDs!=null && i<attrIDs.length;i++){
        String cellVal = null;
        // The check on attribute 1001 runs on the values after the update has been processed. A
        // value containing ";" raises AdminException 20123.
        if(1001 == attrIDs[i]){
          cellVal = values[i];
          
          // ';' is not allowed in this attribute
          if (cellVal.indexOf(";") != -1){
          	throw new AdminException(20123,PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
          }
        }    	    	 	
      }
      // Wrapped title block IDs get no publisher notification.
      if(!(id instanceof CMObjectIDITEM)) {
    	  service.handleFieldChangeAsPublisher(ctx, id, attrIDs, values, oldValues);
      }
      return irow;
    
    }


    
    @Override
    public IBaseClientTable loadTable(CMObjectKey key,
  	      int tableID, LoadTableParam param)
  	      throws RemoteException, CMAppException {
    	// Uses the thread's client context rather than a session ID. A RedTBItemLoadTableParam
    	// marks a redline title block load: the table ID is mapped first, then the change class
    	// must be 6000 or 1450. The wrapped item carries the param's mode and the resolved change.
    	IClientContext ctx = super.getClientContext();
    	IBaseService service = getService();
    	RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, param);
    	CMObjectID itemid = findObjectByKey(ctx, key, true);
    	if((param instanceof RedTBItemLoadTableParam)){
    		tableID = convertRedlineTitleBlockTableID(tableID);
    		request.setTableID(tableID);
    		CMObjectKey changeKey = ((ItemLoadTableParam) param).getChangeKey();
    		CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, ((ItemLoadTableParam)param).getSiteKey());
    		if ((changeKey.getObjClass() == 6000) || (changeKey.getObjClass() == 1450)){
    			itemid = new CMObjectIDITEM(itemid);
    			((CMObjectIDITEM) itemid).setMode(((RedTBItemLoadTableParam) param).getMode());
    			((CMObjectIDITEM) itemid).setChgObjID(ids[0]);
    			request.setForRedlines(true);
    		} else {
    			throw new CMAppException(1056,PCMessagesI18N.APDM_REDLINE_TB_FOR_ECOMCO_ONLY);
    		}
    	}
    	IBaseClientTable table = service.marshalSortTable(ctx, itemid, request);
    	// An options value of 12 passes the marshaled table to dumpTable before returning it.
    	if(param.getOptions() == 12) dumpTable(ctx, table);
    	return table;
    }
    
	@Override
	public IBaseClientTable loadTable(long sessionId, CMObjectKey key,
	      int tableID, CMWarning warning, LoadTableParam param)
	      throws RemoteException, CMAppException {
		// Uses the thread's context even though sessionId is supplied. The param's int filter and
		// its scan range, sort attributes and sort order shape the sorted load.
		IClientContext ctx = super.getClientContext();
		IBaseService service = getService();
		RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
		request.setTableFilter(param.getIntFilter());
		CMObjectID itemid = findObjectByKey(ctx, key, true);
		if((param instanceof RedTBItemLoadTableParam)){
			tableID = convertRedlineTitleBlockTableID(tableID);
			request.setTableID(tableID);
			CMObjectKey changeKey = ((ItemLoadTableParam) param).getChangeKey();
			
			CMObjectID[] ids = findSiteRevIDs(ctx, key, changeKey, ((ItemLoadTableParam)param).getSiteKey());
			if ((changeKey.getObjClass() == 6000) || 
				(changeKey.getObjClass() == 1450))
			{
				itemid = new CMObjectIDITEM(itemid);		        		
				((CMObjectIDITEM) itemid).setMode(((RedTBItemLoadTableParam) param).getMode());   
				// The change's subclass is taken from the object cache, and when nonzero it is set
				// on the resolved change ID before that ID goes into the wrapper.
				int changeSubclassID = ((BaseCache)ObjectAgent.getObjectCache(ctx, changeKey)).getSubClass();
				if(changeSubclassID != 0){
					ids[0].setSubClass(changeSubclassID);
				}
				((CMObjectIDITEM) itemid).setChgObjID(ids[0] );
				request.setForRedlines(true);
			}else
				throw new CMAppException(1056,PCMessagesI18N.APDM_REDLINE_TB_FOR_ECOMCO_ONLY);
		}

		IBaseClientTable table = service.marshalSortTable(ctx, itemid, request, param.getScanRange(),
					param.getSortAtts(), param.getSortOrder());
		if(DEBUG) LOG.debug("load table:" + table);
		return table;
	}
	
	/** 
	 * Undoes the redlines of all three title block redline tables.
	 */
	public void undoTBRedlines(long sessionId, CMObjectKey itemKey, CMWarning warning, CMObjectKey changeKey) throws RemoteException, CMAppException {
		// Each table is undone by a separate call, and each handleUpdateRow commits on its own. A
		// failure in table 30 therefore leaves table 29's undo in place.
		undoTBRedlines(sessionId, itemKey, warning, changeKey, 29);
		undoTBRedlines(sessionId, itemKey, warning, changeKey, 30);
		undoTBRedlines(sessionId, itemKey, warning, changeKey, 31);
	}
	/** 
	 * Undoes the redlines of one title block redline table by writing back the previous values.
	 */
	public int undoTBRedlines(long sessionId, CMObjectKey itemKey, CMWarning warning, CMObjectKey changeKey, int redlineTableID) throws RemoteException, CMAppException {
		// Loads the base table with mode 1 and takes the row whose ID is the change's object ID.
		// Each column's previous cell value is written back through handleUpdateRow on the redline
		// table; redline table 30 reads table 11, for example. A table with no attributes writes
		// nothing. A non-redline ID raises 312.
		if(isRedlineTitleBlockTable(redlineTableID)) {
			IClientContext ctx = super.getClientContext(sessionId);
			CMObjectID itemID = findObjectByKey(ctx, itemKey, true);
			int tableID = convertRedlineTitleBlockTableID(redlineTableID);
			CMObjectKey siteKey = new CMObjectKey(11760, 0);//only base site redlines for title block.
			IBaseClientTable table = loadTable(sessionId, itemKey, tableID, warning, new RedTBItemLoadTableParam(0,0,0, changeKey, siteKey, 1));
			// The title block row must be a change-controlled row so that its previous cell values
			// can be read.
			IChgCtlRow ccr = (IChgCtlRow) table.getRow(changeKey.getObjID()).getVORow();
			int [] attList = table.getColumnInfo().getAttIDList();
			if(attList.length > 0){
			  VOCell[] attVals = new VOCell [attList.length];
			  for(int ii = 0; ii < attList.length; ii++){
			    int attID = attList[ii];
			    int col = table.findColumn(attID);
			    VOCell fromCell = ccr.getPrevCellValue(col);
			    attVals[ii] = fromCell;			    
			  }
			  handleUpdateRow(sessionId, itemKey, itemID.getVersion(), redlineTableID, warning, changeKey, 
			      siteKey, changeKey.getObjID(), attList, attVals);
			}
			// the update changes the object version, so fetch the item again
			itemID = findObjectByKey(ctx, itemKey, true);
			return itemID.getVersion();
		} else {
			throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
	}

	public boolean hasTBRedlines(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey) throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		IItemService item = (IItemService)getService();
		CMObjectID itemID = findObjectByKey(ctx, itemKey, true);
		CMObjectID changeID = findObjectByKey(ctx, changeKey, true);
		// Item and change are both resolved by lookup before the service check.
		return item.hasTBRedlines(ctx, itemID, changeID, true);
	}

	public ArrayList<RevInfo> getAllECOs(CMObjectID itemID, boolean includeReleased, boolean includePending) throws CMAppException {
		IClientContext ctx = super.getClientContext();
		// Uses the thread's context and passes the include flags through.
		return ((ItemService)getService()).getAllECOs(ctx, itemID, includeReleased, includePending);
	}

	public void resetChangeControlledAttribute(long sessionId, int attID, int classID, int subClassID) throws CMAppException{
		IClientContext ctx = super.getClientContext(sessionId);
		IItemService item = (IItemService)getService();
		// Pass-through with no transaction handling.
		item.resetChangeControlledAttribute(ctx, attID, classID, subClassID);
	}
	
	public String getRevString(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey) throws RemoteException, CMAppException {		
		IClientContext ctx = super.getClientContext(sessionId);
		IItemService itemService = (IItemService) getService();
		// Item and change are both resolved by lookup before the service builds the revision
		// string.
		CMObjectID itemId = findObjectByKey(ctx, itemKey, true);
		CMObjectID changeId = findObjectByKey(ctx, changeKey, true);
		return itemService.getRevString(ctx, itemId, changeId);
	}
	
	@Override
	public CMObjectID[] findObjectsByNumbers(String[] numbers, boolean fIncludeDeleted) 
                              throws RemoteException, CMAppException, BatchException {
          // Errors from the base lookup are kept. Each found item the user cannot see adds error
          // 518 naming its number, and null entries are skipped. If the base lookup throws,
          // itemIDs stays all null, so only the base errors are reported.
          int leng = numbers.length;
	  CMObjectID[] itemIDs = new CMObjectID[leng];
 	  BatchException be = new BatchException();
	  try{
		 itemIDs = super.findObjectsByNumbers(numbers, fIncludeDeleted);
	  }catch(BatchException be1){
	       be.addAll(be1);
	  }
	  IClientContext ctx = super.getClientContext();
	  IItemService service = (IItemService) getService();
	  ArrayList results= new ArrayList();
	  for(int i=0; i< leng; i++){
		CMObjectID itemID = itemIDs[i];
		if(itemID==null)continue;
		if((itemID != null) && (itemID != null && !itemID.isNull() ) && !service.canSeeItemByUser(ctx, itemID)){
			be.add( new CMAppException(518,PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE, numbers[i]));
		}else{
			results.add(itemID);
		}
	  }
	  // When errors exist, the batch carries the visible IDs, preceded by any result list the base
	  // batch had. The method throws; otherwise it returns the full ID array, not the filtered
	  // list.
	  if(be.iterator().hasNext()){
		if(be.getResultList() != null && be.getResultList().size()>0){
			results.addAll(0,be.getResultList());
		}
		be.setResultList(results);
		throw be;
	    }
	  return itemIDs;
	}
	
	@Override
	protected IBaseRow[] doBulkTableEditAdd(CMObjectKey objKey, int version,
			ClientRequestRow[] cRequests) throws RemoteException,
			CMAppException, BatchException {
		// Handled here only for tables 3 and 6 with every row naming a row object; everything else
		// goes to the base class. Steps: build and validate each request, append all rows,
		// validate the new rows with 100, and throw the collected errors before the commit. After
		// the commit, rows are stamped with the new version and optionally reloaded.
		int tableID = cRequests[0].getTableId();
		boolean hasInvalidRowObject = false;
		for (int i = 0; i < cRequests.length; i++) {
			if (cRequests[i].getRowObjkey() == null) {
				hasInvalidRowObject = true;
				break;
			}
		}
		if ((tableID != 3 
				&& tableID != 6)
				|| hasInvalidRowObject) {
			return super.doBulkTableEditAdd(objKey, version, cRequests);
		}
		IClientContext ctx = super.getClientContext();
		int len = cRequests.length;
		
		IBaseRow[] irows = new IBaseRow[len];
		int[] rowIDs = new int[len];
		BatchException be = new BatchException();
		
		((TransactionInfo) ctx.getTransactionInfo()).addRefreshLockedObject(new CMObjectID(objKey, version));
		CMObjectID id = findObjectByKey(ctx, objKey, false);	
		IBaseService service = getService();
		// The row number attribute names failing rows that have no row object, so errors can
		// mention a readable name.
		int objNameAttID = service.getTable(tableID).getRowObjectNumberAttrID(ctx, id);
	
		RequestRow[] requests = new RequestRow[len];
		CMWarning[] warnings = new CMWarning[len];
	    CMObjectKey[] changeKeys = new CMObjectKey[len];
		CMObjectKey[] siteKeys = new CMObjectKey[len];
		CMObjectKey[] childKeys = new CMObjectKey[len];
		int[][] attrIDs = new int[len][];
		VOCell[][] values = new VOCell[len][];
	
		for (int i = 0; i < len; i++) {// validate first
			ClientRequestRow clientRequest = cRequests[i];
			requests[i] = getRequestRow(ctx, objKey, clientRequest);
			// Row ID 0 makes every request an add, not an update of an existing row.
			requests[i].setRowID(0);
			
			CMObjectID rowObj = new CMObjectID(clientRequest.getRowObjkey());
			
			warnings[i] = clientRequest.getWarningMask();
			changeKeys[i] = clientRequest.getRevKey();
			siteKeys[i] = clientRequest.getSiteKey();
			childKeys[i] = clientRequest.getRowObjkey();			
			attrIDs[i] = clientRequest.getAttIds();		
			values[i] = clientRequest.getValues();						
			try {
				if (rowObj != null && !rowObj.isNull()) requests[i].setRowObjectID(rowObj);
				service.validateValuesBatch(ctx, id, requests[i]);
			} catch (BatchException be1) {
				Iterator iter = be1.iterator();
				while (iter.hasNext()) {
					CMAppException e = (CMAppException) iter.next();
					e.setKeyInfo(i);
					e.getInfo().setRowID(clientRequest.getRowId());
				}
				be.addAll(be1);								
			} catch (CMAppException e) {
				String rowObjName = (rowObj != null && !rowObj.isNull()) ? ServiceLookup.getService(rowObj.getObjClass()).getNumber(ctx, rowObj) : requests[i].getDirtyAttributeValue(objNameAttID);
				// Errors are keyed by input index and carry the client's row ID. Validation
				// continues, so every row's problems are reported together.
				processError(ctx, rowObjName, clientRequest.getRowId(), i, e, be);
			}
			requests[i].setSkipAttDataValidation(true);//avoid 2nd validation and warnings handling
		}
		try {
			irows = doAppendUpdateRows(ctx, id, version, tableID, warnings, changeKeys, 
			    		                     siteKeys, childKeys, attrIDs, values);				
			// Each new row's ID feeds the validation below. If appending throws, rowIDs stays all
			// 0.
			for (int ii = 0; ii < irows.length; ii++) rowIDs[ii] = irows[ii].getID();									
		} catch (BatchException be2) {
								Iterator iter = be2.iterator();
								while (iter.hasNext()) {
									CMAppException e = (CMAppException) iter.next();
									ErrorInfo info = e.getInfo();
									if (info != null) {
										// The info key is the index into cRequests, used to attach
										// that request's client row ID.
										int idx = ((Integer) info.getKey()).intValue();
										info.setRowID(cRequests[idx].getRowId());
									}
								}
								be.addAll(be2);
		} 
		
		try {
			  validateRows(ctx, id, tableID, 100, rowIDs);
			  } catch (BatchException be2) {
					Iterator iter = be2.iterator();
					while (iter.hasNext()) {
						CMAppException e = (CMAppException) iter.next();
						ErrorInfo info = e.getInfo();	
						if (info != null) {
							int idx = ((Integer) info.getKey()).intValue();
							info.setRowID(cRequests[idx].getRowId());
						}
					}
					be.addAll(be2);
				}	
		  		
		if (be.iterator().hasNext()) throw be;
	
		ctx.processTransactionInfo();
		// The version is read after the commit, so every returned row carries the object's new
		// version.
		int newVersion = findObjectByKey(ctx, id.getKey(), false).getVersion();
		
		// Only the first request's flag decides whether all rows are reloaded.
		if(cRequests[0].needReloadRow()) irows = reloadRows(ctx, id, requests, irows);
		for (int i = 0; i < len; i++) {
			if (irows[i] != null) irows[i].getVORow().setVersion(newVersion);
		}
		return irows;
	}
	
	public List<IBaseRow> getValidInstanceHeaders(CMObjectID objId, Set<INodeID> param, 
			VMSuperBomLoadTableParam vmParameter, List<IRowID> editHeaders) 
	throws java.rmi.RemoteException ,CMAppException{
		// Change, site and warning come from the VM parameter, and the table metadata from its
		// "PART_RELATIONSHIPS_METADATA" attribute.
		IClientContext ctx = super.getClientContext();
		IItemService itemService = (IItemService) getService();
		CMObjectKey changeKey = vmParameter.getChangeKey();
		CMObjectKey siteKey = vmParameter.getSiteKey();
		CMWarning warning = vmParameter.getWarning();
		TableMetadata metaData = (TableMetadata)vmParameter.getAttribute("PART_RELATIONSHIPS_METADATA");
		return itemService.getValidInstanceHeaders(ctx, objId, changeKey, siteKey, warning, param,metaData, editHeaders);
	}
	
	
	public List<IRowID> getValidEditInstanceHeaders(CMObjectID itemId, Set<INodeID> param, VMSuperBomLoadTableParam vmParameter)throws CMAppException, java.rmi.RemoteException{
		List<IRowID> editInstanceHeaders = null;
		// Same inputs as getValidInstanceHeaders, but returns only the row IDs of headers valid
		// for editing.
		IClientContext ctx = super.getClientContext();
		IItemService itemService = (IItemService) getService();
		CMObjectKey changeKey = vmParameter.getChangeKey();
		CMObjectKey siteKey = vmParameter.getSiteKey();
		CMWarning warning = vmParameter.getWarning();
		TableMetadata metaData = (TableMetadata)vmParameter.getAttribute("PART_RELATIONSHIPS_METADATA");
		editInstanceHeaders =  itemService.getValidEditInstanceHeaders(ctx, itemId, changeKey, siteKey, warning, param,metaData);
		return editInstanceHeaders;		
	}
	
	public void checkModelOptionBOM(CMObjectKey modelKey, VMSuperBomLoadTableParam vmParameter) throws RemoteException, CMAppException, BatchException {
		// Delegates to the bean's VMService with the service's default cache use.
		VMServiceInterface service = getVMService();
		service.checkModelOptionBOM(modelKey,vmParameter);
	}
	
	public void checkModelOptionBOM(CMObjectKey modelKey, VMSuperBomLoadTableParam vmParameter,boolean useCache) throws RemoteException, CMAppException, BatchException {
		// Same check, with the cache use chosen by the caller.
		VMServiceInterface service = getVMService();
		service.checkModelOptionBOM(modelKey,vmParameter,useCache);
	}
	
	public void doExternalConfiguratorChecks(CMObjectKey model,int relationshipID) throws CMAppException, RemoteException{
		getVMService().doExternalConfiguratorChecks(model,relationshipID);
	}
	
	public void saveConfiguration(CMObjectID modelBomId,int version,Set<Integer> configGraphIds) throws CMAppException, RemoteException, BatchException{
		// On failure only rollbackTransactionInfo runs; rollbackTransaction is not called here.
		IClientContext ctx = super.getClientContext();
		try
		{
		    VMServiceInterface service = getVMService();
		    service.saveAsDraft(modelBomId, configGraphIds);
		} 
		catch (CMAppException e) {
		      ctx.rollbackTransactionInfo();
		      throw e;
		    }
		}		
	
	public void deleteConfiguration(CMObjectID modelBomId,int version,Set<Integer> configGraphIds) throws CMAppException, RemoteException, BatchException
	{
		IClientContext ctx = super.getClientContext();
		try {
			// Same failure handling as saveConfiguration: only the transaction info is rolled
			// back.
			VMServiceInterface service = getVMService();
			service.deleteConfiguration(modelBomId, configGraphIds);
		}catch (CMAppException e) {
		      ctx.rollbackTransactionInfo();
		      throw e;
		    }
		}
	
	public void validateConfiguration(CMObjectKey modelKey,int version ,CMObjectKey instanceBOMHeaderKey,int configGraphId) throws CMAppException, RemoteException,BatchException{
		IClientContext ctx = super.getClientContext();
		VMServiceInterface service = getVMService();
		// Validates the configuration graph against the instance header; on failure only the
		// transaction info is rolled back.
		try
		{
		  service.validate(modelKey,instanceBOMHeaderKey,configGraphId);
		}
		catch (CMAppException e) {
		      ctx.rollbackTransactionInfo();
		      throw e;
		    }
		}


	
	public void deriveConfiguration(CMObjectKey objKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException, BatchException {
		IClientContext ctx = super.getClientContext();		
		VMServiceInterface service = getVMService();
		try {
                        ItemService itemService = (ItemService)getService();
                        // Without a header key, the header is looked up from the service for the
                        // given config graph.
                        if (instanceBOMHeaderKey == null) {
                            instanceBOMHeaderKey = service.getBOMHeader(objKey,configGraphId);
                        }
                        CMObjectID instanceId = new CMObjectID(instanceBOMHeaderKey);
                        boolean hasPendingChanges = itemService.hasPendingChanges(ctx, instanceId);
                        boolean isReleased = itemService.isReleased(ctx, instanceId);
                        // Deriving into a header with pending changes or one already released
                        // raises 120048 before any BOM is created.
                        if (hasPendingChanges || isReleased) {                            
                            throw new CMAppException(120048, PCMessagesI18N.VMGT_INSTANCE_HEADER_HASPENDING_CHANGE);
                        }
			service.createInstanceBOM(objKey, instanceBOMHeaderKey, configGraphId);    		
		} catch (RemoteException e) {
			// Errors are logged, and remote errors also printed, then rethrown unchanged.
			e.printStackTrace();
			LOG.error(e.toString());
			throw e;
		} catch (CMAppException e) {
			LOG.error(e.toString());
			throw e;
		} catch (BatchException e) {
			LOG.error(e.toString());
			throw e;
		}
	}
	
	
	public CMObjectBase createMobItemAndAttach(VMCreationUtilsInterface theCreationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parentObjBase)throws CMAppException, BatchException
	{
		// Commits after the new item is attached. Only a BatchException triggers the rollback
		// here.
		IClientContext ctx = super.getClientContext();
		try
		{			
			CMObjectBase obj = theCreationUtils.attachNewItem(currentBOMNode,parentObjBase );			
			ctx.processTransactionInfo();
			return obj;
		}
		catch(BatchException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
			
	public CMObjectBase attachMobItem(VMCreationUtilsInterface theCreationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parentObjBase) throws CMAppException, BatchException
	 {
		// Same as createMobItemAndAttach, but attaches an existing item instead of a new one.
		IClientContext ctx = super.getClientContext();
		try
		{
			
			CMObjectBase obj = theCreationUtils.attachItem(currentBOMNode,parentObjBase );			
			ctx.processTransactionInfo();
			return obj;
		}
		catch(BatchException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();			
			throw e;
		}
	}

	public void updateConfiguration(CMObjectKey modelKey,int modelVersion, ClientRequestRow[] requests,VMVisibleBOMStructure visibleBOMStructure,CMObjectKey instanceHeaderKey,int configGraphId)throws CMAppException, RemoteException, BatchException{	
		// Pass-through to the VMService with no transaction handling.
		VMServiceInterface service = getVMService();
		service.updateRows(modelKey, modelVersion, requests,visibleBOMStructure,instanceHeaderKey,configGraphId);
	}
	
	public void resetConfiguration(CMObjectKey objKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException, BatchException {
		IClientContext ctx = super.getClientContext();
		VMServiceInterface service = getVMService();
		try {
			// On failure only the transaction info is rolled back.
			service.resetConfiguration(objKey,version,instanceBOMHeaderKey, configGraphId);
		}
		catch (CMAppException e) {
		      ctx.rollbackTransactionInfo();
		      throw e;
		}		
	}
	
	
	/**
	 * Convenience method to convert a relationshipID String to
	 * assoicated int value.
	 * @param relationshipID
	 * @return
	 * @throws CMAppException
	 */
	private int getConfigGraphId(String relationshipID) 
		throws CMAppException{
		// -1 is only the initial value. "42" gives 42, while a non-numeric ID is logged and
		// wrapped in a CMAppException.
		int cfgGraphId = -1;
		try{
		    cfgGraphId = Integer.parseInt(relationshipID);
		}catch(NumberFormatException nfEx){
		    LOG.error("Illegal relationshipID: " + relationshipID, nfEx);
		    throw new CMAppException(nfEx);
		}
		return cfgGraphId;
	}

	public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey modelID, CMObjectKey bomHeaderID,
	  int modelVersion, String relationshipID) 
		throws RemoteException, CMAppException {
		
		IClientContext ctx = getClientContext();

		if(LOG.isInfoEnabled()){
		    LOG.info("getConfiguratorURL(model=" + modelID + ", version=" +
			modelVersion + ")");
		}
		
		IConfiguratorURLResponse urlResponse = null;
		try{			
		    ((TransactionInfo) ctx.getTransactionInfo()).addRefreshLockedObject(new CMObjectID(modelID, modelVersion));
		    urlResponse = getVMService().getConfiguratorURL(modelID, bomHeaderID, relationshipID);
		}catch (CMAppException cae) {
				ctx.rollbackTransactionInfo();
				rollbackTransaction();
				throw cae;			
		}
		return urlResponse;
	}

	
	
    public void removeEditInfo(List<Integer> instanceKeys) throws CMAppException, RemoteException, BatchException
	{
		// Pass-through to the VMService for the given instance keys.
		VMServiceInterface service = getVMService();
		service.removeEditInfo(instanceKeys);
	}
    
    public void clearVMCache() throws CMAppException, RemoteException, BatchException
    {
    	
    	// Clears the VMService cache as a whole.
    	VMServiceInterface service = getVMService();
    	service.clearCache();
    }
    
    public void clearSuperBOMCache() throws CMAppException, RemoteException
    {
    	
    	// Clears only the super BOM cache.
    	VMServiceInterface service = getVMService();
    	service.clearSuperBOMCache();
    }
    
    public void clearConfigurationGraphCache() throws CMAppException, RemoteException
    {
    	// Clears only the configuration graph cache.
    	VMServiceInterface service = getVMService();
    	service.clearConfigurationGraphCache();
    	
    }
    
	public String isInstanceInUse(CMObjectKey modelKey,int configGraphId) throws CMAppException, RemoteException{

		// Returns the service's answer for the model and graph.
		VMServiceInterface service = getVMService();
		return service.isInstanceInUse(modelKey, configGraphId);
	}

	
	
	public Map<Integer, VOCellTable> getInstanceBOMData(CMObjectKey modelKey,LoadTableParam tableParams,List<CMObjectKey> editInstanceHeader, List<Integer>configGraphId,VMVisibleBOMStructure visibleBOMStructure,List<IBaseRow> selectedInfo) throws CMAppException, RemoteException,BatchException{
		
		// The service takes selectedInfo before visibleBOMStructure, the reverse of this method's
		// parameter order.
		VMServiceInterface service = getVMService();
		return service.load(modelKey,tableParams,editInstanceHeader,configGraphId,selectedInfo,visibleBOMStructure);
		
	}
  
  /**
   * Created on first use with this bean and kept for the instance's lifetime, so every VM call on
   * this instance shares one VMService.
   */
  private VMServiceInterface m_VMService = null;    
  private VMServiceInterface getVMService() {
    if (m_VMService == null) {
	  m_VMService = new VMService(this);
	}
	return m_VMService;    
  }
  
  public void validateGraphConsistency(CMObjectKey modelOptionBOMId,LoadTableParam tableParams,CMObjectKey editConfigGraphItemId,int configGraphId) throws CMAppException, RemoteException,BatchException{
	  // Pass-through to the lazily created VMService.
	  getVMService().validateGraphConsistency(modelOptionBOMId,tableParams,editConfigGraphItemId,configGraphId);
  }
  
  public void copyConfiguration(CMObjectKey modelKey,int destinationConfigurationGraphID , int sourceConfigurationGraphID,	boolean save, CMWarning warning)
  throws CMAppException,RemoteException {
      // Checks the destination row in table 27 before copying. A missing row raises 120043 with
      // the cached instance name, or 120040 when no name is cached. A set flag 0 raises 120035.
      ItemService itemService = (ItemService)getService();        
      IClientContext hContext = getClientContext();
      IBaseRow row = itemService.getTable(27).getRow(hContext, new CMObjectID(modelKey), destinationConfigurationGraphID);
      if (row == null) {
	    // The destination row is gone; report it by the cached instance name if there is one.
		  String instanceName = VMCacheManager.getInstance().getInstanceName(destinationConfigurationGraphID);
		  if (instanceName != null) {
			  throw new CMAppException(120043, PCMessagesI18N.VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED, instanceName);
		  }
		  throw new CMAppException(120040, PCMessagesI18N.VMGT_INSTANCE_NOT_ASSOCIATED);
      }		  
      row.getFlags();
      if (row.isSet(0)) { // check state of destination BOM 
        throw new CMAppException( 120035, PCMessagesI18N.VMGT_INSTANCE_HAS_BOM);    
      }
      VOTableColumnInfo ci = itemService.getTable(27).getTableColumnInfo(getClientContext(), new CMObjectID(modelKey));
      int configraphIndex = ci.findColumn(2000009505);
      // A non-null value in column 2000009505 raises 120034, naming the instance from column
      // 2000009499, unless the warning already has 120034 set. In that case the copy proceeds.
      if (configraphIndex >= 0) {
		String cfgGraph = row.getValue(configraphIndex);
		if (cfgGraph != null && !warning.isSet(120034)) {
		  int numberIndex = ci.findColumn(2000009499);
		  String instanceName = "";
		  if (numberIndex != -1) instanceName = row.getValue(numberIndex);
		  CMAppException e = new CMAppException(120034, PCMessagesI18N.VMGT_INSTANCE_HAS_OPTIONS, instanceName);
		  e.setOptions(hContext); 
		  throw e;
		}
      }
      getVMService().copyConfiguration(modelKey, destinationConfigurationGraphID, sourceConfigurationGraphID, save, warning);   
  }

  public boolean isValidEditInstanceBOMHeader(CMObjectKey modelKey,CMObjectKey changeKey, CMObjectKey siteKey, IRowID instanceHeader) throws CMAppException, RemoteException, BatchException {
      // Pass-through without a client context.
      ItemService itemService = (ItemService)getService();
      return itemService.isValidEditInstanceBOMHeader(modelKey,changeKey, siteKey, instanceHeader);                     
      
  }
  
  public IBaseTree getTreeWithAttachments(long sessionId,
                                      CMObjectID objID,
                                      LoadTableParam param,
                                      int tableID)
                               throws RemoteException, CMAppException
  {
    ItemService itemService = (ItemService) getService();
    IClientContext ctx = super.getClientContext(sessionId);
    Set expandedNodeIDs = Collections.EMPTY_SET;
    // param must be a BomLoadTableParam. Its expanded node IDs replace the empty default.
    expandedNodeIDs = ((BomLoadTableParam)param).getExpandedNodeIDs();
    RequestLoadTable request = buildRequestLoadTable(ctx, objID.getKey(),
        tableID, null, param);
    return itemService.getTreeWithAttachments(ctx, objID, expandedNodeIDs, request, tableID);
  }
  
  
  public List<VOCellThumbnailID> chkThumbnailPriv(CMObjectID itemObj, CMObjectID changeObj, CMObjectID siteObj)
  throws CMAppException, RemoteException
    {
            // Uses the thread's context and passes the item, change and site through.
            ItemService itemService = (ItemService) getService();
            IClientContext hContext = getClientContext();
            return itemService.chkThumbnailPriv(hContext, itemObj, changeObj,siteObj);
    }
 
	
}
