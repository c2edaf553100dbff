/*
 * Session entry points for supplier operations. Most take a session id, resolve its client context
 * through the base session bean, and delegate to the supplier service, the line-card table
 * services or the supplier group facade. Failures in most methods are converted into
 * CMClientException or CMAppException. RFQ routings are written as rows of table 5 on the supplier
 * object through the base bean's generic append, update and delete calls, each first reading the
 * supplier's current version. Line card offerings are inserted by manufacturer or commodity table
 * services, and each is recorded in supplier history.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.SupplierSession;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.RFQRoutingValue;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.admin.supplier.group.ISupplierGroupFacade;
import com.jalvono.sourcing.admin.supplier.group.SupplierGroupValue;
import com.jalvono.sourcing.common.ejb.FacadeLookup;
import com.jalvono.sourcing.util.SortedValueMap;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class SupplierSessionBean extends CMSessionBean
{
    private static Logger log = Logger.getLogger("com.jalvono.pc.cmserver.supplier");
    /**
     * Read once when the class loads, so a later change to the logger level does not affect it.
     */
    private static boolean debug = log.isDebugEnabled();

    /**
     * Default constructor.
     */
    public SupplierSessionBean()
    {
    }

    /**
     * Any lookup failure is swallowed and null is returned, so callers must handle a null session.
     */
    protected IBaseBean getClientSession()
    {
    	try
    	{
          return (SupplierSession) ClientBeanLookup.getEjbSessionObject(SupplierSession.class);
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }

    protected IBaseService getService()
    {
        // Every call returns the same shared service instance, which the methods below cast to
        // ISupplierService or SupplierService.
        return ISupplierService.INSTANCE;
    }

    public int getDefaultRFQRecipient(long sessionId, int supplierId) throws CMClientException
    {
      try {
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseService service = this.getService();
        return ((ISupplierService) service).getDefaultRFQRecipient(ctx, supplierId);
      } catch (Exception e) {
        throw CMClientException.convertException(e);
      }
    }

    public void setDefaultRecipient(long sessionId, int supplierId, int userId) throws CMClientException
    {
        try
        {
            IClientContext ctx = super.getClientContext(sessionId);
            ISupplierService service = (ISupplierService)this.getService();
            service.setDefaultRecipient(ctx, supplierId, userId);
        }
        catch (Exception sqe)
        {
                throw CMClientException.convertException(sqe);
        }
    }

    /**
     * Sets the default RFQ recipient for the passed in supplier.
     */
    public void setDefaultRFQRecipient(long sessionId, int supplierId, int userId)
    	throws CMClientException
    {
    	try
        {
            IClientContext ctx = super.getClientContext(sessionId);
            IBaseService service = this.getService();
            ((SupplierService)service).setDefaultRFQRecipient(ctx, supplierId, userId);
        }
        catch (Exception sqe)
        {
                throw CMClientException.convertException(sqe);
        }
    }

    public RFQRoutingValue createRFQRouting(long sessionId, RFQRoutingValue routing)
    	throws CMAppException
    {
        if (debug)  log.debug("Creating RFQ routing " + routing);

        try {
            IClientContext ctx = super.getClientContext(sessionId);
            int supplierId = routing.getSupplierId();
            CMObjectKey supKey = new CMObjectKey(17570, supplierId);
            // The supplier's current version is looked up so the row append below is made against
            // it.
            CMObjectID supID = this.getService().findObjectByID(ctx, supKey, false);

            // attrIDs and values are parallel: values[i] is the string form of the field for
            // attrIDs[i], produced by concatenating with an empty string.
            IntArray attrIDs = new IntArray();
            StringArray values = new StringArray();

            // continent, country, region, recipient
            attrIDs.add(17548);
            attrIDs.add(17546);
            attrIDs.add(17547);
            attrIDs.add(17549);

            values.add(routing.getContinentId() + "");
            values.add(routing.getCountryId() + "");
            values.add(routing.getRegionId() + "");
            values.add(routing.getRecipientId() + "");

            // Appends a new routing row to table 5 of the supplier. The same table number is used
            // by updateRFQRouting and deleteRFQRoutings.
            super.appendUpdateRow(sessionId, supKey, supID.getVersion(),
                                  5,
                                  null, null, null, attrIDs.toArray(),
                                  values.toArray());

            // Fill in the audit fields on the returned value
            routing.setCreatedBy(ctx.getUserID());
            routing.setModifiedBy(ctx.getUserID());
            routing.setCreatedDate(new Date());
            routing.setModifiedDate(new Date());
            return routing;
        } catch (Exception sqe) {
            throw CMAppException.convertException(sqe);
        }
    }

    public void updateRFQRouting(long sessionId, RFQRoutingValue routing)
    	throws CMClientException
    {
        if (debug)  log.debug("Updating RFQ routing " + routing);

        try {
            IClientContext ctx = super.getClientContext(sessionId);
            int supplierId = routing.getSupplierId();
            CMObjectKey supKey = new CMObjectKey(17570, supplierId);
            CMObjectID supID = this.getService().findObjectByID(ctx, supKey, false);

            IntArray attrIDs = new IntArray();
            StringArray values = new StringArray();

            // Only nonzero fields are sent, so zero means leave unchanged. For example, continent
            // 0, country 44 and recipient -1 send only the country attribute.
            if (routing.getContinentId() != 0) {
                attrIDs.add(17548);
                values.add(routing.getContinentId() + "");
            }
            if (routing.getCountryId() != 0) {
                attrIDs.add(17546);
                values.add(routing.getCountryId() + "");
            }
            if (routing.getRegionId() != 0) {
                attrIDs.add(17547);
                values.add(routing.getRegionId() + "");
            }
            // The recipient is also left out when it is -1.
            if (routing.getRecipientId() != 0 && routing.getRecipientId() != -1) {
                attrIDs.add(17549);
                values.add(routing.getRecipientId() + "");
            }

            // routing.getId() picks which routing row of table 5 is updated.
            super.updateRow(sessionId, supKey, supID.getVersion(),
                                  5,
                                  null, null, null, routing.getId(),
                                  attrIDs.toArray(), values.toArray());
        } catch (Exception sqe) {
            throw CMClientException.convertException(sqe);
        }
    }

    public void deleteRFQRoutings(long sessionId, int supplierId, int[] routingIDs)
    	throws CMClientException
    {
        if (debug)  log.debug("Deleting RFQ routings " + routingIDs);

        try {
            IClientContext ctx = super.getClientContext(sessionId);
            CMObjectKey supKey = new CMObjectKey(17570, supplierId);
            CMObjectID supID = this.getService().findObjectByID(ctx, supKey, false);

            // Deletes every routing row whose id is in routingIDs from the supplier's table 5 in
            // one call.
            super.deleteRows(sessionId, supKey, supID.getVersion(),
                                  5,
                                  null, null, null, routingIDs);
        } catch (Exception e) {
            throw CMClientException.convertException(e);
        }
    }

    /**
     *  This method will find all suppliers that match the passed in attribute value
     *  and comparison operator.
     */
    public ArrayList getMatchingSuppliers(long sessionId, int att, int op, String arg)
        throws CMClientException {
        try {
            IClientContext ctx = super.getClientContext(sessionId);
            IBaseService service = this.getService();
            // Matching is done by the DAO directly, and each hit is then kept only if the session
            // has privilege 26 on that supplier. Order is preserved, and a null DAO result yields
            // an empty list.
            SupplierDAO dao = SupplierDAO.getDAO();

            ArrayList result = dao.getMatchingOrgs(att, op, arg);
            ArrayList suppliers = new ArrayList();
            if (result != null) {

              for (int i=0; i<result.size(); i++) {
                 SupplierLite lite = (SupplierLite) result.get(i);
                 CMObjectID objectID = new CMObjectID(17570,
                                                     lite.getID());
                 if (service.hasPriv(ctx, objectID, 26, 0, 0, 0)) {
                       suppliers.add(lite);
                 }
              }
            }

            return suppliers;

        } catch (Exception ee) {
            ee.printStackTrace();
            throw CMClientException.convertException(ee);
        }
    }

    public int createLineOffering(long sessionId, LineCardValue line) throws CMClientException
    {
        // Passes a null warning mask, so no warning is pre-acknowledged.
        return createLineOffering(sessionId, line, null);
    }

    public int createLineOffering(long sessionId, LineCardValue line, CMWarning warning)
                throws CMClientException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        int retVal = -1;
        int tableID = -1;

        try
        {
            CMObjectID mID = new CMObjectID(17570, line.getSupplierId());
            mID = this.getService().findObjectByID(ctx, mID.getKey(), false);
            // object type 1: manufacturer offering, 2: commodity offering
            switch (line.getObjType())
            {
                case 1:
                    tableID = 3;
                    retVal = (new SupplierServiceMfrLC()).insertNewOffering(ctx, line, warning);
                    ctx.processTransactionInfo();
                    break;
                case 2:
                    tableID = 4;
                    retVal = (new SupplierServiceComLC()).insertNewOffering(ctx, line, warning);
                    ctx.processTransactionInfo();
                    break;
                default:
                    ;
            }
            SupplierServiceHistory supplierHis = new SupplierServiceHistory();
            // History is logged with action 129, using a detail string built from the table and
            // the new offering's id.
            String detail = supplierHis.appendDetail(ctx, mID, tableID, retVal );
            supplierHis.logHistory(ctx, mID, 129, detail);
        }
        catch (CMAppException e)
        {
            throw CMClientException.convertException(e);
        }
        return retVal;
    }

    // creates several line card offerings at once
    public int createLineOffering(long sessionId, List lines) throws CMClientException
    {
        // Passes a null warning mask, so no warning is pre-acknowledged.
        return createLineOffering(sessionId, lines, null);
    }

    // creates several line card offerings at once; offerings that are already covered are counted and reported at the end
    public int createLineOffering(long sessionId, List lines, CMWarning warning) throws CMClientException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        int retVal = -1;
        int tableID = -1;
        List geographys = new ArrayList();
        int failCount = 0;

        try
        {
            // Each line is inserted, logged and has its transaction info processed on its own, so
            // lines done before a failure stay processed.
            for (int i=0; i<lines.size(); i++) {
              try {
                LineCardValue line = (LineCardValue) lines.get(i);
                String geography = line.getContinent() + "-" + line.getCountry() + "-" +
                                 line.getRegion() + "-" + line.getObjId();
                CMObjectID mID = new CMObjectID(17570, line.getSupplierId());
                mID = this.getService().findObjectByID(ctx, mID.getKey(), false);
                geographys.add(geography);
                switch (line.getObjType())
                {
                    case 1:
                        tableID = 3;
                        retVal = (new SupplierServiceMfrLC()).insertNewOffering(ctx, line, warning);
                        break;
                    case 2:
                        tableID = 4;
                        retVal = (new SupplierServiceComLC()).insertNewOffering(ctx, line, warning);
                        break;
                    default:
                }
                SupplierServiceHistory supplierHis = new SupplierServiceHistory();
                String detail = supplierHis.appendDetail(ctx, mID, tableID, retVal );
                supplierHis.logHistory(ctx, mID, 129, detail);
                ctx.processTransactionInfo();
              } catch (CMAppException e) {
                 // Error 80015 (offering already covered) is counted and the loop moves on to the
                 // next line. Any other error ends the loop and is converted below.
                 if (e.getErrorID() == 80015) failCount++;
                 else throw e;
              }
            }
            // Even if other lines succeeded, one or more covered offerings makes the whole call
            // fail with 80015 after every line has been tried.
            if (failCount > 0) {
               throw new CMAppException(80015,
                                          PCMessagesI18N.APDM_SUPMFR_OFFERING_COVERED);
            }
        }
        catch (CMAppException e)
        {
            try {
              throw CMClientException.convertException(e);
            } catch (Exception ee) {
                ee.printStackTrace();
                throw CMClientException.convertException(ee);
            }
        }
        // Returns the id from the last line that reached an insert, or -1 if there was none.
        return retVal;
    }

    public IDName[] getSupplierAndGroups(long sessionId, boolean getGroups)
         throws CMClientException
    {
      try{

        IClientContext ctx = super.getClientContext(sessionId);

        if (debug)
          log.debug("Getting Suppliers " + (getGroups ? "and groups " : "") + " for the logged in user...");

        IDName[] suppliers = ((ISupplierService) this.getService()).getAllSuppliers(ctx);
        // Without groups, the service result is returned untouched.
        if (!getGroups) return suppliers;

        ISupplierGroupFacade facade = FacadeLookup.getSupplierGroupFacade();
        SortedValueMap groups = facade.getSupGroupsForPrincipal();
        if (debug) log.debug("Got " + groups.size() + " groups.");
        // The result holds the groups first, then the suppliers appended after them.
        IDName[] retAry = new IDName[suppliers.length + groups.size()];
        int i = 0;
        SupplierGroupValue group;
        for (Iterator it = groups.iterator(); it.hasNext();)
        {
               group = (SupplierGroupValue) it.next();
               // The group's long key is narrowed to int to fit IDName.
               int id = ((PrimaryKey) group.getPrimaryKey()).getLong().intValue();
               String name = group.getName();
               int flag = 0;
               // Flag 1 marks a group that is disabled or deleted, and 0 otherwise.
               if(!group.isEnabled() || group.isDeleted()) {
                   flag = 1;
               }
               // Every group entry is built with -7777 as its fourth argument, while supplier
               // entries are copied from the service unchanged.
               retAry[i++] = new IDName(id, name, flag, -7777);
        }
        if (suppliers != null) {
            System.arraycopy(suppliers, 0, retAry, i, suppliers.length);
        }
        return retAry;
      } catch (Exception e) {
           throw CMClientException.convertException(e);
      }
    }

    public IDName[] getAllSuppliers(long sessionId) throws CMAppException
    {
        IClientContext clientContext = super.getClientContext(sessionId);
        ISupplierService supService = ISupplierService.INSTANCE;
        // No exception conversion is done here, unlike the methods above.
        return supService.getAllSuppliers(clientContext);
    }

    public IDName[] getAllSupplierLites(long sessionId) throws CMAppException
    {
        IClientContext clientContext = super.getClientContext(sessionId);
        ISupplierService supService = ISupplierService.INSTANCE;
        return supService.getAllSupplierLites(clientContext);
    }
    
    public int getContactUserCount(long sessionId, CMObjectID id) throws CMAppException
    {
    	  IClientContext clientContext = super.getClientContext(sessionId);
        ISupplierService service = (ISupplierService) this.getService();
        return service.getContactUserCount(clientContext, id);
    }

    public CMObjectID[] getObjectsByName(long sessionId, String name) throws CMAppException
    {
        IClientContext clientContext = super.getClientContext(sessionId);
        ISupplierService service = (ISupplierService)this.getService();
        // Forwards to the service's name lookup with the session's context.
        return service.findObjectsByName(clientContext,name);	
    }

    public boolean isMfrInUsed(long sessionId, int id) throws CMAppException
    {	
      // The context is fetched but not passed on; the service call takes only the id.
      super.getClientContext(sessionId);
      ISupplierService service = (ISupplierService)this.getService();
      return service.isMfrInUsed(id);
    }

    public boolean isCommodityInUsed(long sessionId, int commodityId) throws CMAppException
    {	
      // The context is fetched but not passed on; the service call takes only the commodity id.
      super.getClientContext(sessionId);
      ISupplierService service = (ISupplierService)this.getService();
      return service.isCommodityInUsed(commodityId);
    }
    
    /**
     * This method will return a HashMap containing the suppliers qualified
     * to provide the commodity values passed in commodityKeys on the sites
     * passed in siteKey with the quality ratings passed in ratings.
     * 
     * @param commodityKeys - Primarykeys for commodityValue
     * @param supplierKeys - keys of the qualified suppliers
     * @param siteKey - key of the site that needs to get checked for qualified suppliers
     * @param ratings - ratings that the qualified supplier need to have
     * @return HashMap
     * @throws CMAppException
     */		
    public HashMap getQualifiedCommoditySuppliers(Collection commodityKeys,
                                                  Collection supplierKeys,
                                                  PrimaryKey siteKey,
                                                  Collection ratings)
    	throws CMAppException
    {
        // Takes no session id, so no client context is resolved; the service does all the work.
        return ISupplierService.INSTANCE.getQualifiedCommoditySuppliers(commodityKeys,supplierKeys,siteKey,ratings);
    }

    public HashMap getQualifiedMfrSuppliers(Collection mfrKeys,
                                            Collection supplierKeys,
                                            PrimaryKey siteKey,
                                            Collection ratings)
    	throws CMAppException
    {
        // Same as the commodity variant, keyed by manufacturer keys instead.
        return ISupplierService.INSTANCE.getQualifiedMfrSuppliers(mfrKeys,supplierKeys,siteKey,ratings);
    }

    public HashMap getRFQRecipients(ArrayList sites, ArrayList suppliers)
         throws CMAppException
    {
        // Takes no session id and forwards the site and supplier lists directly to the service.
        return ISupplierService.INSTANCE.getRFQRecipients(sites,suppliers);
    }
    
    public IDName[] getSelectedSupplier(long sessionId, String suppID) throws CMAppException
    {
    	  IClientContext clientContext = super.getClientContext(sessionId);
    	  ISupplierService supService = ISupplierService.INSTANCE;
        // The id is passed as a string, together with a fixed false flag.
        return supService.getSelectedSupplier(clientContext,suppID,false);
    }    
}
