/*
 * Builds a read-only cached table of the subscriptions held by one user. loadTable reads the
 * user's SUBSCRIPTIONS rows, keeps each as a SubscriptionInfo in a Subscriptions object attached
 * to the table, and appends one BaseRow per subscription that points at the publisher object.
 * setFieldValues then loads those publisher objects into caches, grouped by base class, and fills
 * the number, description and enabled cells. It works over the finished row list, so it runs only
 * after every row is appended. The insert, save-as, update and delete methods each return false.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserSubscriptionDAO extends BaseTableDAO {
    /**
     * Attribute IDs matched against the table's attribute list. NUMBER_ATTR and DESC_ATTR are the
     * columns hidden when the caller lacks read privilege on the publisher.
     */
    private static final int NUMBER_ATTR      =  17732;
    private static final int DESC_ATTR        =  17734;
    private static final int ENABLED_ATTR     =  17733;

    /**
     * Created when the class loads and handed out by getInstance, so callers share this one
     * instance and the DAO keeps no per-call state in fields.
     */
    private static UserSubscriptionDAO m_instance = new UserSubscriptionDAO();

    public static UserSubscriptionDAO getInstance() {
        return m_instance;
    }

    public int getTableID() {
        return 7;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    public BaseCacheVOTable createVOTable() {
        return new VOTableUserSubscription(getTableID());
    }

    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        // The cast holds because createVOTable always builds a VOTableUserSubscription.
        VOTableUserSubscription table = (VOTableUserSubscription) createVOTable();

        Subscriptions userSubscriptions = new Subscriptions();
        // Attached before the query runs so that setFieldValues can later find each row's
        // SubscriptionInfo by the same subscription ID.
        table.setUserSubscriptions(userSubscriptions);
        
        // prepare SQL command
        Connection conn   = null;
        PreparedStatement ps     = null;
        ResultSet         rset   = null;
        
        // setupAttList fills the table's attribute ID list. That list sets the column count of
        // each appended row and the order in which setFieldValues writes cells.
        setupAttList(hContext, objectID, table);
        CMObjectID cmUserID = objectID;
        int userID = cmUserID.getObjectID();
        int[] attList = table.getAttIDList();
        
        BaseRow currentRow = null;

        // Selects only the given subscriber's rows. The column order here must match the
        // positional reads in the loop below.
        StringBuffer sqlCmd = new StringBuffer("SELECT A.ID, A.ACTION_EVENT, A.ACTION_EVENT_ID, A.PUBLISHER_ID,");
        sqlCmd.append(" A.PUBLISHER_CLASS, A.TRIGGER_EVENTS, A.TRIGGER_EVENT_IDS, A.ENABLE_FLAG");
        sqlCmd.append(" FROM SUBSCRIPTIONS A");
        sqlCmd.append(" WHERE A.SUBSCRIBER_ID = ?");
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            int index = 1;
            ps.setInt(index++, userID);
            rset = ps.executeQuery();
            while (rset.next()) {
                // Reset for each row because the columns are read by position starting at 1.
                index = 1;
                int subscriptionID = rset.getInt(index++);
                int actionEventType = rset.getInt(index++);
                // The action event is built from its type and its stored ID.
                int actionEventID = rset.getInt(index++);
                int publisherID = rset.getInt(index++);
                int publisherClass = rset.getInt(index++);
                String strTriggerEvents = rset.getString(index++);
                String strTriggerEventIDs = rset.getString(index++);
                boolean bEnable = rset.getBoolean(index++);
                
                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType, actionEventID);
                // Trigger event types and their IDs are stored as two parallel strings. The i-th
                // type pairs with the i-th ID, and the number of types sets the loop count.
                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);;
                ArrayList triggerEvents = new ArrayList();
                int cnt = iTriggerEvents.size();
                for (int i = 0; i < cnt; i++) {
                    int triggerEvent = iTriggerEvents.get(i);
                    int triggerEventID = iTriggerEventIDs.get(i);
                    triggerEvents.add(new SubscriptionEvent(triggerEvent, triggerEventID)); 
                }
                
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(cmUserID, actionEvent,
                        new CMObjectID(publisherClass, publisherID), triggerEvents);
                subscriptionInfo.enableSubscription(bEnable);                
                userSubscriptions.addSubscription(subscriptionID, subscriptionInfo);
                // The row ID is the subscription ID, while the object ID and class are the
                // publisher's. setFieldValues uses these to find the publisher object and check
                // privilege.
                currentRow = super.appendRow(subscriptionID, publisherID, publisherClass, attList.length, null, table);
            }

            setFieldValues(hContext, table);            
        } catch (SQLException e) {
            // Converted so that callers see only CMAppException, including for failures raised
            // inside setFieldValues.
            throw CMAppException.convertException(e);
        } finally {
            // Closes the connection, statement and result set whether the load succeeded or threw.
            BaseSQLHelper.close(conn, ps, rset);
        }
        
        return table;
    }

    /**
     * Writes are not supported through this table: each write method returns false and changes
     * nothing.
     */
    public final boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException {
        return false;
    }


    public final boolean insertRowSaveAs(IClientContext context, CMObjectID objectID,  BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException {
        return false;
    }

    public final boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException {
        return false;
    }


    public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
        return false;
    }
    
    /**
     * Fills the cells of every row in two passes. The first pass groups the publishers' object
     * keys by base class ID, so each base class is loaded into the caches in one batched call. For
     * example, publishers spread over two base classes give two map entries and two loads. The
     * second pass reads each publisher and writes its cells. Any exception, unchecked ones
     * included, is printed and rethrown as an SQLException that carries only the message.
     */
    private void setFieldValues(IClientContext hContext, VOTableUserSubscription table) throws SQLException {
        try {
            int[] attList = table.getAttIDList();
            List rowList = table.getList();
            Map baseClassObjMap = new HashMap();
            Subscriptions subScrips = table.getUserSubscriptions();
            List cmObjKeyList = null;
        	if (rowList !=null && rowList.isEmpty()==false) {
        		CMObjectKey cmObjKeys[] = new CMObjectKey[rowList.size()];
        		for (int indx = 0; indx < rowList.size(); indx++)
        		{
        			BaseRow bRow = (BaseRow) rowList.get(indx);        			
        			int objClass = bRow.getObjClass();
        			int objID = bRow.getObjID();
        			cmObjKeys[indx] = new CMObjectKey(objClass, objID);
        			int baseClassID = AgAdminData.getBaseClassID(objClass);
        			// Reuses the list already kept for this base class, so all keys of one base
        			// class end up in a single list.
        			cmObjKeyList=(List)baseClassObjMap.get(new Integer(baseClassID));
        			if ((cmObjKeyList==null) )
        			{
        				cmObjKeyList = new ArrayList();
        				baseClassObjMap.put(new Integer(baseClassID), cmObjKeyList);
        			}
        			cmObjKeyList.add(cmObjKeys[indx]);
        		}
        	}

        	// Load the publisher objects of each base class into the caches.
        	Iterator itr = baseClassObjMap.keySet().iterator();
        	while (itr.hasNext()) {
        		   Integer baseClass = (Integer)itr.next();
        		   List cmObjectKeyList = (List) baseClassObjMap.get(baseClass);
           		   // Publishers of base class 18007 are also loaded through ActivityMgr, and the
           		   // second pass reads their name and description back from it.
           		   if( baseClass.intValue()== 18007  ){
           			    ActivityMgr.getInstance().loadActivitiesForServer(cmObjectKeyList);
           			}
        		   // Two lists come back: index 0 goes to loadObjectCaches and index 1 to
        		   // loadDiscoverObjects. A null or empty list is skipped.
        		   List[] unCachedKeys = ObjectAgent.getUnCachedKeys( hContext, cmObjectKeyList );
        		   if( unCachedKeys[0] != null && !unCachedKeys[0].isEmpty() ){
        			   ObjectAgent.loadObjectCaches( hContext, baseClass.intValue(),unCachedKeys[0] ); 
        		   }
        		
        		   if( unCachedKeys[1] != null && !unCachedKeys[1].isEmpty() ){
        			   ObjectAgent.loadDiscoverObjects( hContext,baseClass, unCachedKeys[1] );
				   }
        		  
        	}
			if (rowList !=null && rowList.isEmpty()==false) 
			{
				for (int indx = 0; indx < rowList.size(); indx++) 
				{
					BaseRow bRow = (BaseRow) rowList.get(indx);
					// Looked up by the row ID, which loadTable set to the subscription ID.
					SubscriptionInfo subscriptionInfo = subScrips.getSubscriptionInfoByID(bRow.getID());
					VOCell returnCell = null;
					String objNumber = "";
					String objDescription = "";
					int objClass = bRow.getObjClass();
					int objID = bRow.getObjID();
					int baseClassID = AgAdminData.getBaseClassID(bRow.getObjClass());
					CMObjectBase obj = CMObjectFactory.findObjectByID(bRow.getObjClass(), bRow.getObjID(), true);
					// Privilege 12 is checked on the publisher. Without it, only the number and
					// description columns are marked unreadable, and no cell of the row gets a
					// value, including the enabled cell.
					boolean bCanRead = hContext.hasPrivilege(12, obj.getCMObjectID());
					if (!bCanRead) 
					{
						for (int col = 0; col < attList.length; col++) 
						{
							switch (attList[col]) {
							case NUMBER_ATTR:
							case DESC_ATTR:
								bRow.setCellReadability(col, false);
								break;
							default:
								break;
							}
						}
					} 
					else 
					{
						if( baseClassID== 18007  ){
							objNumber = ActivityMgr.getInstance().getActivityForServer(bRow.getObjID()).getName();
							objDescription = ActivityMgr.getInstance().getActivityForServer(bRow.getObjID()).getDesc();
							
							
						}else{
							try {
								objNumber = obj.getName();
								objDescription = obj.getDescription();
							} catch (Exception ex) {
								objDescription = null;
								objNumber = null;
							}
						}
						String activeStr = "";
						int entryID = 0;
						for (int col = 0; col < attList.length; col++) 
						{
							switch (attList[col]) 
							{
							case NUMBER_ATTR:
								returnCell = new VOCellText(objNumber);
								break;
							case ENABLED_ATTR:
								// An enabled subscription maps to list entry 2 and a disabled one
								// to entry 3. The display text for that entry is looked up for
								// ENABLED_ATTR under object 11605/0.
								if (subscriptionInfo.isEnabled() == true)
								{
									entryID = 2;
									activeStr = AgAdminData.getAttListValue(hContext, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);
								}
								else
								{
									entryID = 3;
									activeStr = AgAdminData.getAttListValue(hContext, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);
								}
								returnCell = new VOCellListValue(entryID, activeStr);
								break;
							case DESC_ATTR:
								returnCell = new VOCellText(objDescription);
								break;
							default:
								// An attribute ID not handled above trips the assertion.
								Asserts.asserts(false,"Unknown attribute id " + attList[col]);
							}
							bRow.setValue(col, returnCell);
						}
					}
	                
				}

			}
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }
}
