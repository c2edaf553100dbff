/*
 * Remote business interface of a supplier session bean. Clients reach it through the container's
 * stub, so every call can fail with RemoteException as well as its declared CMClientException or
 * CMAppException. Most methods take the caller's session id first, but the three lookups that take
 * Collection or ArrayList filters do not. The raw ArrayList, HashMap and Collection types leave
 * element types undeclared, so callers cast what comes back.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.RFQRoutingValue;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

public interface SupplierSession extends IBaseBean, EJBObject {
   ArrayList getMatchingSuppliers(long sessionId, int att, int op, String arg) throws CMClientException, RemoteException;

   IDName[] getSupplierAndGroups(long sessionId, boolean includeGroups) throws CMClientException, RemoteException;

   /**
    * There are four createLineOffering overloads: a single LineCardValue or a List, each with and
    * without a CMWarning. A literal null as the second argument matches both LineCardValue and
    * List, so it needs a cast to compile.
    */
   int createLineOffering(long sessionId, LineCardValue lineCard) throws CMClientException, RemoteException;

   int createLineOffering(long sessionId, List lineCards) throws CMClientException, RemoteException;

   int createLineOffering(long sessionId, LineCardValue lineCard, CMWarning warning) throws CMClientException, RemoteException;

   int createLineOffering(long sessionId, List lineCards, CMWarning warning) throws CMClientException, RemoteException;

   /**
    * Remote arguments travel by value, so any change the server makes to its copy of routing
    * reaches the caller only through this returned RFQRoutingValue.
    */
   RFQRoutingValue createRFQRouting(long sessionId, RFQRoutingValue routing) throws CMAppException, RemoteException;

   void deleteRFQRoutings(long sessionId, int supplierId, int[] routingIds) throws CMClientException, RemoteException;

   void updateRFQRouting(long sessionId, RFQRoutingValue routing) throws CMClientException, RemoteException;

   void setDefaultRFQRecipient(long sessionId, int supplierId, int userId) throws CMClientException, RemoteException;

   void setDefaultRecipient(long sessionId, int supplierId, int userId) throws CMClientException, RemoteException;

   int getDefaultRFQRecipient(long sessionId, int supplierId) throws CMClientException, RemoteException;

   IDName[] getAllSuppliers(long sessionId) throws CMAppException, RemoteException;

   IDName[] getAllSupplierLites(long sessionId) throws CMAppException, RemoteException;

   /**
    * The supplier is a CMObjectID here, unlike the int supplierId taken by the other methods of
    * this interface.
    */
   int getContactUserCount(long sessionId, CMObjectID supplierId) throws CMAppException, RemoteException;

   CMObjectID[] getObjectsByName(long sessionId, String name) throws CMAppException, RemoteException;

   boolean isMfrInUsed(long sessionId, int mfrId) throws CMAppException, RemoteException;

   boolean isCommodityInUsed(long sessionId, int commodityId) throws CMAppException, RemoteException;

   /**
    * This method and the two after it take no session id, only filter collections and, for the
    * first two, a site key.
    */
   HashMap getQualifiedCommoditySuppliers(Collection commodityKeys, Collection supplierIds, PrimaryKey siteKey, Collection ratings) throws CMAppException, RemoteException;

   HashMap getQualifiedMfrSuppliers(Collection mfrKeys, Collection supplierIds, PrimaryKey siteKey, Collection ratings) throws CMAppException, RemoteException;

   HashMap getRFQRecipients(ArrayList sites, ArrayList suppliers) throws CMAppException, RemoteException;

   IDName[] getSelectedSupplier(long sessionId, String suppID) throws CMAppException, RemoteException;
}
