/*
 * Loads every SUBSCRIPTIONS row whose subscriber is this cache's user and builds two views from
 * the one query. One view is a Subscriptions collection keyed by subscription id, kept for
 * getUserSubscriptions; the other is one table row per subscription. Trigger events are stored as
 * two parallel strings, which are parsed into IntArrays and paired by position into
 * SubscriptionEvent objects. Each publisher is looked up to fill the number and description cells,
 * and the enabled cell is a list value chosen from the subscription's flag. getUserSubscriptions
 * returns null until loadTable has run.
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
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * UserCacheSubscription 
 */
public class UserCacheSubscription extends BaseCacheP1
{
    /**
     * These are the attribute ids the column switch knows; any other id trips the assertion.
     */
    private static final int NUMBER_ATTR  = 17732;
    private static final int DESC_ATTR    = 17734;

    private static final int ENABLED_ATTR = 17733;

    /**
     * Replaced by each loadTable call.
     */
    private Subscriptions m_userSubscriptions;

    /**
     * @param parent
     */
    public UserCacheSubscription(UserCache parent, int tableID)
    {
        super(parent, tableID);
        m_relativeTable = new ArrayList(5);
    }

    public int getTableID()
    {
        // Returns 7 whatever tableID was passed to the constructor.
        return 7;
    }

    public boolean isRedLinable()
    {
        return false;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
            CMObjectFlags flags)
    {
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    public void loadTable(IClientContext context) throws CMAppException
    {
        // Replaced before the query runs, so a load that fails partway leaves a collection holding
        // only the subscriptions read before the failure.
        m_userSubscriptions = new Subscriptions();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        setupAttList(context);
        
        //get all the subscribed item for this user
        CMObjectID cmUserID = getCMObjectID();
        // Only the numeric id is bound in the query, while the full CMObjectID becomes the
        // subscriber of each SubscriptionInfo.
        int userID = cmUserID.getObjectID();

        int[] attList = super.getAttIDList();

        BaseRow currentRow = null;

        StringBuffer sqlCmd = new StringBuffer("SELECT A.ID, A.ACTION_EVENT, A.ACTION_EVENT_ID, A.PUBLISHER_ID,");
        sqlCmd.append(" A.PUBLISHER_CLASS, A.TRIGGER_EVENTS, A.TRIGGER_EVENT_IDS, A.ENABLE_FLAG");
        sqlCmd.append(" FROM SUBSCRIPTIONS A");
        sqlCmd.append(" WHERE A.SUBSCRIBER_ID = ?");

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, userID);
            
            rset = ps.executeQuery();
            while (rset.next())
            {
                int subscriptionID = rset.getInt(1);
                int actionEventType = rset.getInt(2);
                // The action event is built from ACTION_EVENT for its type and ACTION_EVENT_ID
                // for its ID.
                int actionEventID = rset.getInt(3);
                int publisherID = rset.getInt(4);
                int publisherClass = rset.getInt(5);
                String strTriggerEvents = rset.getString(6);
                String strTriggerEventIDs = rset.getString(7);
                // Under JDBC, a SQL NULL in ENABLE_FLAG reads as false.
                boolean  bEnable = rset.getBoolean(8);
                
                //convert db format to server
                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType, actionEventID);
                
                // Position i of the types pairs with position i of the ids. For example, types [4,
                // 9] and ids [100, 200] give events (4, 100) and (9, 200).
                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);
                
                ArrayList triggerEvents = new ArrayList();
                // The count comes from the type list alone, and the id list is read at the same
                // indexes.
                int cnt = iTriggerEvents.size();
                for(int i = 0; i < cnt; i++)
                {
                    int triggerEvent = iTriggerEvents.get(i);
                    int triggerEventID = iTriggerEventIDs.get(i);
                    triggerEvents.add( new SubscriptionEvent(triggerEvent, triggerEventID));
                }
 
                SubscriptionInfo subscriptionInfo =  new SubscriptionInfo( cmUserID, actionEvent, 
                            new CMObjectID(publisherClass, publisherID), triggerEvents);
                
                subscriptionInfo.enableSubscription(bEnable);
                
                //add to userSubscription
                //add to relative table
                m_userSubscriptions.addSubscription(subscriptionID, subscriptionInfo);
                // The row id is the subscription id, while the object id and class are the
                // publisher's, so the row points at the publisher.
                currentRow = super.appendRow( subscriptionID, publisherID, publisherClass, attList.length, null);
                
                // These blanks stay in the cells if the publisher lookup below fails.
                String objNumber = "";
                String objDescription = "";
                try
                {
                    // Only CMClientException is caught here, so a missing publisher costs just its
                    // two cells, not the whole load.
                    CMObjectBase obj = CMObjectFactory.findObjectByID(publisherClass, publisherID, true); 
                    objNumber = obj.getName();
                    objDescription = obj.getDescription();
                }
                catch(CMClientException e)
                {
                    //publisher not found: number and description stay blank
                }

                VOCell returnCell = null;
                for (int col = 0; col < attList.length; col++)
                {
                    switch (attList[col])
                    {
                        case NUMBER_ATTR:
                            returnCell = new VOCellText(objNumber);
                            break;

                        case DESC_ATTR:
                            returnCell = new VOCellText(objDescription);
                            break;
                        case ENABLED_ATTR:
                        {
                            String activeStr = "";
                            int entryID;
                            
                            // Entry 2 stands for enabled and 3 for disabled. The display text for
                            // that entry comes from the ENABLED_ATTR list of class 11605, and the
                            // list cell stores the entry id together with that text.
                            if (subscriptionInfo.isEnabled())
                            {
                                entryID = 2;
                                activeStr = AgAdminData.getAttListValue(context, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);
                            }
                            else
                            {  
                                entryID = 3;
                                activeStr = AgAdminData.getAttListValue(context, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);                        
                            }
                            
                            returnCell = new VOCellListValue(entryID, activeStr);
                            break;
                        }
                        default:
                            Asserts.asserts(false, "Unknown attribute id "
                                    + attList[col]);
                            break;
                    }

                    currentRow.setValue(col, returnCell);
                }
            }
        }
        catch (SQLException e)
        {
            // Only SQLException is converted here, and other exceptions propagate as thrown.
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on both success and failure, releasing the connection, statement and result set
            // through the inherited cleanup.
            cleanup(conn, ps, rset);
        }
    }

    /**
     * @return
     */
    public Subscriptions getUserSubscriptions()
    {
        return m_userSubscriptions;
    }
}
//end: UserCacheSubscription
