/*
 * Manages the users linked to one supplier. Inserting a row adds an existing user to the supplier
 * org, after checks on that user's org type that can raise acknowledgeable warnings. Update,
 * delete and save-as rows only log and return true. Loading works in two passes over the cached
 * table: the first keeps rows that pass the request filter and the per-column privilege in
 * isRowActive, and the second drops rows without discover privilege when that setting is on,
 * counts the rest and marshals only those inside the requested window.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.util.Filter;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Iterator;

public class SupplierServiceUsers extends BaseServiceTable

{
    private static final transient ICMLogger log = CMLogFactory
             .getLogger(SupplierServiceUsers.class.getName());
    /**
     * Evaluated once when the class loads, so a later change to the logger level does not change
     * it.
     */
    public static transient boolean DEBUG = log.isDebugEnabled();

    public SupplierServiceUsers()
    {
          // Registers the supplier-users DAO singleton with the base class before any table call
          // is made.
          setTableDAO(SupplierUsersDAO.getInstance());
    }

    public int getTableID()
    {
          return 2;
    }

    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
                                    BaseRow row, RequestRow request, TransactionInfo info)
                throws CMAppException
    {
          if (DEBUG) log.debug("Trying to insert a new row...");
          // The request's row object id is the user being added, and id is the supplier it is
          // added to.
          int userId = request.getRowObjectID().getObjectID();
          int suppId = id.getObjectID();
          CMWarning warning = request.getWarningMask();
         
          IUserService userService = IUserService.INSTANCE;
          int[] uids = {userId};
          userService.isLDAPUser(userId);
          // One id is requested, so users[0] is the only entry read below.
          VOUserBasic[] users = userService.getUsers(uids);
         
          // org type 3: supplier user, org type 2: buyer user
          if (users[0].getOrgType() == 3)
          {
           ISupplierService suppService = ISupplierService.INSTANCE;
           int count = suppService.getContactUserCount(hContext,id);
           // Each warning fires only when the request's warning mask does not have its code set.
           // For example, with a supplier user whose home org differs from this supplier, a
           // contact count of 1 and no mask, 80031 is thrown.
           if (count == 1 && (warning == null || !warning.isSet(80031)) && suppId != users[0].getHomeOrg())
           {
              CMAppException cms = new CMAppException(80031,
                              PCMessagesI18N.APDM_USER_ONLY_ONE_SUPPLIER_USER);
              cms.setOptions(hContext);
              throw cms;
           }
               else if (warning == null ||
                        (!warning.isSet(80034) &&
                            suppId != users[0].getHomeOrg()))
           {
              CMAppException cme = new CMAppException(80034,
                              PCMessagesI18N.APDM_USER_ADD_ONE_SUPPLIER_USER_TO_ANOTHER_SUPPLIER_WARNING);
              cme.setOptions(hContext);
              throw cme;
                }
          }
          else if (users[0].getOrgType() == 2 &&
                      (warning == null ||
                       !warning.isSet(80033)))
          {
              CMAppException cmx = new CMAppException(80033,
                              PCMessagesI18N.APDM_USER_ADD_BUYER_USER_TO_SUPPLIER_WARNING);
              cmx.setOptions(hContext);
              throw cmx;
          }

          // Re-reads the same user and supplier ids held in userId and suppId.
          userService.addUserToSupplierOrg(hContext, request.getRowObjectID().getObjectID(), id.getObjectID());
          return true;
    }

    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                    BaseRow row, RequestRow request,TransactionInfo info)
                throws CMAppException
    {
          if (DEBUG)  log.debug("Trying to update an existing User Supplier Group Row...");
          return true;
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
                                    RequestRow request, TransactionInfo info)
                throws CMAppException
    {
          if (DEBUG)  log.debug("Trying to update an existing row...");
          return true;
    }

    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
                                    BaseRow row, RequestSaveAs request, TransactionInfo info)
                throws CMAppException
    {
          if (DEBUG)  log.debug("Trying to update an existing row...");
          return true;
    }

    @Override
    public boolean isRowActive(IClientContext hContext,
    				BaseRow row, RequestLoadTable request)
    		throws CMAppException
    {
      if (request.getFilter() == null)
        return true; //get all rows if no filter conditions
      Filter filter = request.getFilter();
      int operator = filter.getSelectedOperatorValue();
      String value = filter.getValue();

      Object cellValue = null;
      int attrId = 0;
      // The filter id picks one attribute to compare. Id 2 holds a VOCellUser and is matched on
      // its login ID, and any unknown id keeps the row.
      if (filter.getID() == 21)
      {
        cellValue = row.getCellValueByAtt(17658);
        attrId = 17658;
      }
      else if (filter.getID() == 1)
      {
        cellValue = row.getCellValueByAtt(17657);
        attrId = 17657;
      }
      else if (filter.getID() == 2)
      {
        cellValue = ((VOCellUser)row.getCellValueByAtt(17661)).getLoginID();
        attrId = 17661;
      }
      else if (filter.getID() == 3)
      {
        cellValue = row.getCellValueByAtt(17663);
        attrId = 17663;
      }
      else  // default to get all rows
        return true;

      // The row id is the user id (see appendNewRow), so this profile supplies the home org that
      // the per-attribute privilege check uses.
      IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
      VOUserBasic user = userService.getUserProfile(hContext, row.getID());

      //check if user have privilege to view the filter field
      if (!hContext.hasPrivilege(12,
          new CMObjectID(17570, user.getHomeOrg()), attrId))
        return false;

      return BaseUtil.matchFilterCriteria(cellValue, value, operator);
    }

    /**
     * There is some special handling going on here.
     * 1) Remove all rows that do not match the request filter.
     * 2) Remove any rows that the user can not discover.
     * 3) Remove all non-visible columns.
     * 4) Only return the specific rows that the user requested.
     *
     * @param hContext
     * @param id
     * @param request
     * @return
     * @throws CMAppException
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
                    throws CMAppException
    {
          int startAt = request.getStartAt();
          int range = request.getRange();
          IBaseServerTable tbTable = loadCachedTable(hContext, id);
          // tmpTable gathers only the rows that pass isRowActive. Paging and discover checks below
          // run over it, not over the cached table.
          IBaseServerTable tmpTable = tbTable.copyCat();

          Iterator iterator = tbTable.getIterator();
          while (iterator.hasNext())
          {
                BaseRow row = (BaseRow)iterator.next();

                if (!isRowActive(hContext, row, request))
                  continue;

                tmpTable.appendRow(row, false);
          }
          tmpTable.setTotalCacheRows();

          boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
          int[] attListID = tbTable.getAttIDList();
          tbTable.getAttCtr();
          tbTable.getRowCtr();
          int rowsMissing = 0;
          int curRowCount = 0;
          BaseRow cpRow = null;
          int nVisible = tbTable.getNumberVisibleClientColumen();
          // A startAt of 0 with a range of 0 means the whole table.
          boolean fetchAll = ((startAt == 0) && (range == 0));

          // Re-interpret the users requested rowRange to match where we
          // are in the cache.
          int maxRow = 0;
          // For example, startAt 20 and range 10 give maxRow 30, so counted rows 21 to 30 are
          // returned. A range of 0 with a nonzero startAt returns everything from startAt onward.
          if (!fetchAll)
          {
              if (range == 0)
                  maxRow = Integer.MAX_VALUE;
              else
                  maxRow = startAt + range;
          }

          // Readable columns are computed once and applied to every marshalled row.
          int[] atts = getReadableAtts(hContext, id, attListID, nVisible);

          IBaseServerTable cpTable = tmpTable.copyCat();
          Iterator iter = tmpTable.getIterator();
          while (iter.hasNext())
          {
              BaseRow row = (BaseRow) iter.next();

              // Rows hidden by discover privilege are tallied in rowsMissing and do not advance
              // curRowCount, so window positions count only discoverable rows.
              if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
              {
                  rowsMissing++;
              }
              else
              {
                  curRowCount++;
                  if (!fetchAll &&
                   ((curRowCount-1) < startAt || (curRowCount) > maxRow))
                  {
                   continue;
                  }

                  cpRow = marshalRow(hContext, id, row, atts, nVisible);
                  cpTable.appendRow(cpRow, true);
              }
          }

          cpTable.setRowMissing(rowsMissing);
          // The total reported is every discoverable filtered row, not just the page size.
          cpTable.setTotalCacheRows(curRowCount);
          if (DEBUG) LOG.debug("marshal table: " + cpTable);
          return (IBaseClientTable) cpTable;
    }

    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
    {
          // The same attribute that filter id 21 compares in isRowActive.
          return 17658;
    }

    public BaseRow appendNewRow(IClientContext hContext, CMObjectID id,
    						RequestRow request)
    		throws CMAppException
    {
      BaseRow row = super.appendNewRow(hContext, id, request);
      // Sets the row id to the added user's id, which isRowActive later passes to getUserProfile.
      row.setID(request.getRowObjectID().getObjectID());
      return row;
    }

    public int[] getCanAddBaseClasses()
    {
            // 11595 is also the number isRowActive passes to ServiceLookup to obtain the user
            // service.
            return new int[] {11595};
    }
}
