/*
 * Reads and writes rows of the SUBSCRIPTIONS table, where each row links a subscriber object to a
 * publisher object through one action event and a list of trigger events. It also hands
 * subscription messages to JMSSend. All methods are static and share no state: each takes its own
 * connection from ConnectionFactory, closes it in a finally block through BaseSQLHelper.close, and
 * turns any SQLException into a CMAppException. Loaders rebuild SubscriptionInfo objects by
 * splitting the two stored trigger strings with IntArray. Writers join trigger events back into
 * those strings and reject an ID string longer than 4000 characters. None of the methods sets
 * auto-commit or commits, so chained calls, such as the delete-then-create in modifySubscription,
 * run as separate statements, each on a connection fetched anew.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class provide a collection of methods for Subscription management.
 *
 */
public class SubscriptionUtil
{
    /**
     * Loads every subscription row whose publisher is cmObjID and keys each resulting
     * SubscriptionInfo by its row id in a Subscriptions container. The publisher of each info is
     * the passed cmObjID itself, while the subscriber is rebuilt from the row's class and id
     * columns. An object with no subscriptions yields an empty container rather than null.
     */
    public static Subscriptions loadSubscriptions(IClientContext hContext, CMObjectID cmObjID)
            throws CMAppException
    {
        Subscriptions subscriptionsAsPublisher = new Subscriptions();

        // Connection, statement and result set start as null so the finally block can close
        // whatever was opened before a failure.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            int classID = cmObjID.getObjClass();
            int objID = cmObjID.getObjectID();
            // The column order in this select fixes the getter indexes below: 1 is the row id, 2
            // and 3 the subscriber, 4 and 5 the action event, 6 and 7 the two trigger lists, and 8
            // the enable flag.
            StringBuffer sqlCmd = new StringBuffer(
                    "SELECT id, subscriber_id, subscriber_class, action_event, action_event_id, ");
            sqlCmd.append(" trigger_events, trigger_event_ids, enable_flag");
            sqlCmd.append(" FROM SUBSCRIPTIONS WHERE publisher_class = ? AND publisher_id = ?");

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            ps.setInt(1, classID);
            ps.setInt(2, objID);
            rset = ps.executeQuery();
            // Each row becomes one SubscriptionInfo, and rows arrive in whatever order the
            // database returns, as no ORDER BY is given.
            while (rset.next())
            {
                int subscriptionID = rset.getInt(1);
                int subscriberID = rset.getInt(2);
                int subscriberClass = rset.getInt(3);
                int actionEventType = rset.getInt(4);
                int actionEventID = rset.getInt(5);
                String strTriggerEvents = rset.getString(6);
                String strTriggerEventIDs = rset.getString(7);
                boolean bEnable = rset.getBoolean(8);

                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType,
                                                                     actionEventID);

                // Both trigger columns hold parallel lists that IntArray parses. Entry i of the
                // type list pairs with entry i of the ID list, so the loop bound comes from the
                // type list and the ID list must be at least as long. For example, if types parse
                // to 3 and 5 and IDs to 10 and 20, the events are (3,10) and (5,20).
                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);
                ArrayList triggerEvents = new ArrayList();
                int cnt = iTriggerEvents.size();
                for (int i = 0; i < cnt; i++)
                {
                    int triggerEvent = iTriggerEvents.get(i);
                    int triggerEventID = iTriggerEventIDs.get(i);
                    triggerEvents.add(new SubscriptionEvent(triggerEvent, triggerEventID));
                }

                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(new CMObjectID(
                        subscriberClass, subscriberID), actionEvent, cmObjID, triggerEvents);
                // The enable flag is not a constructor argument, so it is copied onto the info
                // here from column 8.
                subscriptionInfo.enableSubscription(bEnable);
                subscriptionsAsPublisher.addSubscription(subscriptionID, subscriptionInfo);
            }
            return subscriptionsAsPublisher;
        }
        catch (SQLException e)
        {
            // SQL failures surface as CMAppException through convertException, and the finally
            // block still closes the resources.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    /**
     * This method will load the subscriptions for display purpose. All the
     * subscription records (along with the publisher id) of the given list of
     * publishers will be loaded.
     *
     *
     * @param hContext
     * @param publisherList
     * @return
     * @throws CMAppException
     */
    public static HashMap loadSubscriptions(IClientContext hContext, List publisherList)
            throws CMAppException
    {
        // The result map is keyed by the publisher's object id as a Long, and each value is a
        // Subscriptions container. objIDMap maps the same Long back to the caller's CMObjectID, so
        // each rebuilt info carries the passed publisher object. Publishers with no rows get no
        // key at all.
        HashMap subscriptionMap = new HashMap();
        HashMap objIDMap = new HashMap();

        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        List objectIdList = new ArrayList();
        List classIdList = new ArrayList();

        // A null or empty list returns an empty map before any connection is taken. This also
        // keeps the IN clauses below from being built with zero placeholders.
        if (publisherList == null || publisherList.size() == 0)
        {
            return subscriptionMap;
        }
        // The id IN clause is sized to batchSize, which is at most 50 and never more than the list
        // size. For 12 publishers it is 12; for 120 it stays 50. The BatchedPreparedStatement is
        // created with that same size.
        int batchSize = 50;
        if (batchSize > publisherList.size())
        {
            batchSize = publisherList.size();
        }
        try
        {
            Iterator iter = publisherList.iterator();
            while (iter.hasNext())
            {
                CMObjectID cmObjID = (CMObjectID) iter.next();
                int classID = cmObjID.getObjClass();
                int objID = cmObjID.getObjectID();
                // Class ids are kept distinct because each one becomes its own placeholder. Object
                // ids are not deduplicated here.
                if (!classIdList.contains(new Long(classID)))
                {
                    classIdList.add(new Long(classID));
                }
                objIDMap.put(new Long(objID), cmObjID);

                objectIdList.add(new Long(objID));
            }

            // The connection is fetched only after the lists are built, so an element that is not
            // a CMObjectID fails with a ClassCastException before any database work.
            conn = ConnectionFactory.getFactory().getConnection();
            String inClauseForClassId = "";
            String inClauseForId = "";
            // The two IN clauses are joined with AND, so a row matches when its publisher class is
            // any collected class and its publisher id is any collected id.
            inClauseForClassId = SQLHelper.prepareInClause("publisher_class", classIdList.size());
            inClauseForId = SQLHelper.prepareInClause("publisher_id", batchSize);
            StringBuffer sqlCmd = new StringBuffer(
                    "SELECT id, subscriber_id, subscriber_class, action_event, action_event_id, ");
            sqlCmd.append(" trigger_events, trigger_event_ids, enable_flag, publisher_id");
            sqlCmd.append(" FROM SUBSCRIPTIONS WHERE ");
            sqlCmd.append(inClauseForClassId + " AND ");
            sqlCmd.append(inClauseForId);
            bps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(sqlCmd.toString()));

            // Placeholders are bound in the order they appear in the text: the class ids take
            // positions 1 to n in list order, and the id collection starts right after at n + 1.
            // With classes 4 and 9, for example, positions 1 and 2 hold 4 and 9, and the ids start
            // at 3.
            for (int i = 1; i <= classIdList.size(); i++)
            {
                bps.setInt(i, ((Long) classIdList.get(i - 1)).intValue());
            }
            // The full id list goes in one call at position n + 1, even when it holds more ids
            // than the batchSize placeholders written into the text.
            bps.setCollection(classIdList.size() + 1, objectIdList);
            rset = bps.executeQuery();
            while (rset.next())
            {
                int subscriptionID = rset.getInt(1);
                int subscriberID = rset.getInt(2);
                int subscriberClass = rset.getInt(3);
                int actionEventType = rset.getInt(4);
                int actionEventID = rset.getInt(5);
                String strTriggerEvents = rset.getString(6);
                String strTriggerEventIDs = rset.getString(7);
                boolean bEnable = rset.getBoolean(8);
                // Column 9 is extra compared with the single-publisher loader; it tells which
                // publisher a row belongs to, since one query covers many publishers.
                int publisherId = rset.getInt(9);
                // Collect all subscriptions of the same publisher together.
                Subscriptions subscriptionsAsPublisher = (Subscriptions) subscriptionMap.get(new Long(publisherId));
                // The first row for a publisher creates its container, and the put at the end of
                // the loop stores it. Later rows for that publisher find the container and add to
                // it.
                if (subscriptionsAsPublisher == null)
                {
                    subscriptionsAsPublisher = new Subscriptions();
                }

                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType,
                                                                     actionEventID);

                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);
                ArrayList triggerEvents = new ArrayList();
                int cnt = iTriggerEvents.size();
                for (int i = 0; i < cnt; i++)
                {
                    int triggerEvent = iTriggerEvents.get(i);
                    int triggerEventID = iTriggerEventIDs.get(i);
                    triggerEvents.add(new SubscriptionEvent(triggerEvent, triggerEventID));
                }

                // The publisher comes from objIDMap by the row's publisher id, so the info holds
                // the caller's own CMObjectID instance rather than a new one.
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(new CMObjectID(
                        subscriberClass, subscriberID), actionEvent,
                        (CMObjectID) objIDMap.get(new Long(publisherId)), triggerEvents);
                subscriptionInfo.enableSubscription(bEnable);
                subscriptionsAsPublisher.addSubscription(subscriptionID, subscriptionInfo);
                // Putting on every row leaves existing keys unchanged and is what stores a newly
                // created container.
                subscriptionMap.put(new Long(publisherId), subscriptionsAsPublisher);
            }
            return subscriptionMap;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, bps, rset);
        }
    }

    /**
     * This method will load the subscriptions for display purpose. All the
     * subscription records (along with the subscriber id and subscriber class)
     * of the given list of subscribers will be loaded.
     *
     * @param hContext
     * @param subscriberList
     * @return
     * @throws CMAppException
     */

    public static HashMap loadSubscriberSubscriptions(IClientContext hContext, List subscriberList)
            throws CMAppException
    {
        // The result map is keyed by subscriber CMObjectID, taken from objIDMap, and each value is
        // a List of SubscriptionInfo rather than a Subscriptions container. Unlike in the
        // publisher loaders, each info here also gets its row id through setSubscriptionID.
        HashMap subscriptionMap = new HashMap();
        HashMap objIDMap = new HashMap();

        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        List objectIdList = new ArrayList();
        List classIdList = new ArrayList();
        if (subscriberList == null || subscriberList.size() == 0)
        {
            return subscriptionMap;
        }
        // This follows the same sizing rule as the publisher loader but is capped at 100: 30
        // subscribers give 30 id placeholders, and 300 give 100.
        int batchSize = 100;
        if (batchSize > subscriberList.size())
        {
            batchSize = subscriberList.size();
        }
        try
        {
            Iterator iter = subscriberList.iterator();
            while (iter.hasNext())
            {
                CMObjectID cmObjID = (CMObjectID) iter.next();
                int classID = cmObjID.getObjClass();
                int objID = cmObjID.getObjectID();
                if (!classIdList.contains(new Long(classID)))
                {
                    classIdList.add(new Long(classID));
                }
                objIDMap.put(new Long(objID), cmObjID);

                objectIdList.add(new Long(objID));
            }

            conn = ConnectionFactory.getFactory().getConnection();
            String inClauseForClassId = "";
            String inClauseForId = "";
            inClauseForClassId = SQLHelper.prepareInClause("subscriber_class", classIdList.size());
            inClauseForId = SQLHelper.prepareInClause("subscriber_id", batchSize);
            // Here the subscriber columns are the filter and the publisher columns are read back.
            // Columns 2 and 3 rebuild the publisher, and 9 and 10 return the subscriber id and
            // class.
            StringBuffer sqlCmd = new StringBuffer(
                    "SELECT id, publisher_id, publisher_class, action_event, action_event_id, ");
            sqlCmd.append(" trigger_events, trigger_event_ids, enable_flag, subscriber_id, subscriber_class");
            sqlCmd.append(" FROM SUBSCRIPTIONS WHERE ");
            sqlCmd.append(inClauseForClassId + " AND ");
            sqlCmd.append(inClauseForId);

            bps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(sqlCmd.toString()));

            for (int i = 1; i <= classIdList.size(); i++)
            {
                bps.setInt(i, ((Long) classIdList.get(i - 1)).intValue());
            }
            // As in the publisher loader, all subscriber ids are passed in one call right after
            // the class ids.
            bps.setCollection(classIdList.size() + 1, objectIdList);
            rset = bps.executeQuery();
            while (rset.next())
            {
                int subscriptionID = rset.getInt(1);
                int publisherId = rset.getInt(2);
                int publisherClass = rset.getInt(3);
                int actionEventType = rset.getInt(4);
                int actionEventID = rset.getInt(5);
                String strTriggerEvents = rset.getString(6);
                String strTriggerEventIDs = rset.getString(7);
                boolean bEnable = rset.getBoolean(8);
                int subscriberID = rset.getInt(9);
                int subscriberClass = rset.getInt(10);

                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType,
                                                                     actionEventID);

                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);
                ArrayList triggerEvents = new ArrayList();
                int cnt = iTriggerEvents.size();
                for (int i = 0; i < cnt; i++)
                {
                    int triggerEvent = iTriggerEvents.get(i);
                    int triggerEventID = iTriggerEventIDs.get(i);
                    triggerEvents.add(new SubscriptionEvent(triggerEvent, triggerEventID));
                }
                List subscriptionInfos = new ArrayList();
                // The subscriber is looked up in objIDMap by id, so the map key and the info's
                // subscriber are the same caller-supplied object. The publisher is built fresh
                // from the row.
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(
                        (CMObjectID) objIDMap.get(new Long(subscriberID)), actionEvent,
                        new CMObjectID(publisherClass, publisherId), triggerEvents);
                subscriptionInfo.enableSubscription(bEnable);
                subscriptionInfo.setSubscriptionID(subscriptionID);
                subscriptionInfos.add(subscriptionInfo);
                // No Map entry present for this CMId. than create new one.
                CMObjectID cmId = (CMObjectID) objIDMap.get(new Long(subscriberID));
                // A subscriber's first row stores the one-element list as it is.
                if (!subscriptionMap.containsKey(cmId))
                {
                    subscriptionMap.put(cmId, subscriptionInfos);
                }
                else
                // add it to the existing one.
                {
                    // Merging builds a fresh one-element list and appends the earlier list after
                    // it, so the newest row comes first. Rows A then B for one subscriber give [A]
                    // and then [B, A].
                    subscriptionInfos.addAll((List) subscriptionMap.get(cmId));
                    subscriptionMap.put(cmId, subscriptionInfos);
                }

            }
            return subscriptionMap;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, bps, rset);
        }
    }

    /**
     * This method load the subscription between a user and given CMObjectId's.
     * Using this method we can decide whether user has sibscript.
     *
     *
     * @param userId
     * @param publisherList
     * @return
     * @throws CMAppException
     */
    public static Map loadUserSubscriptionsForPublisher(int userId, List publisherList)
            throws CMAppException
    {

        // Returns at most one SubscriptionInfo per publisher id, keyed by that id as a Long. It
        // covers rows whose subscriber is userId with the fixed subscriber class bound below. If
        // several rows share a publisher id, the last one read replaces the others.
        Map subscriptionInfoMap = new HashMap();

        if (publisherList == null || publisherList.size() == 0)
        {
            return subscriptionInfoMap;
        }

        Connection conn = null;
        BatchedPreparedStatement bps = null;
        ResultSet rset = null;
        // Sets are used here instead of lists, so duplicate object ids are dropped as well as
        // duplicate classes. The class ids are bound in the set's iteration order, which always
        // matches the placeholder count because both come from the same set.
        Set objectIdSet = new HashSet();
        Set classIdSet = new HashSet();
        Map objIDMap = new HashMap();
        int batchSize = 100;
        if (batchSize > publisherList.size())
        {
            batchSize = publisherList.size();
        }
        try
        {
            Iterator iter = publisherList.iterator();
            while (iter.hasNext())
            {
                CMObjectID cmObjID = (CMObjectID) iter.next();
                int classID = cmObjID.getObjClass();
                int objID = cmObjID.getObjectID();
                if (!classIdSet.contains(new Long(classID)))
                {
                    classIdSet.add(new Long(classID));
                }
                objIDMap.put(new Long(objID), cmObjID);

                objectIdSet.add(new Long(objID));
            }

            conn = ConnectionFactory.getFactory().getConnection();
            String inClauseForClassId = "";
            String inClauseForId = "";
            inClauseForClassId = SQLHelper.prepareInClause("publisher_class", classIdSet.size());
            // As in the other loaders, the id placeholder count is the capped batchSize, here at
            // most 100.
            inClauseForId = SQLHelper.prepareInClause("publisher_id", batchSize);

            StringBuffer sqlCmd = new StringBuffer(
                    "SELECT id, subscriber_id, subscriber_class, action_event, action_event_id, ");
            sqlCmd.append(" trigger_events, trigger_event_ids, enable_flag, publisher_id");
            sqlCmd.append(" FROM SUBSCRIPTIONS WHERE subscriber_id = ? AND subscriber_class = ? AND ");
            sqlCmd.append(inClauseForClassId + " AND ");
            sqlCmd.append(inClauseForId);

            bps = new BatchedPreparedStatement(batchSize, conn.prepareStatement(sqlCmd.toString()));

            // Fill ? one by one with basic parameters
            int i = 1;
            bps.setInt(i++, userId);
            // subscriber_class of the user
            bps.setInt(i++, 11605);

            // With two class ids, positions 3 and 4 take them here and i ends at 5, the same
            // position the id collection is bound at below.
            Iterator iter1 = classIdSet.iterator();

            while (iter1.hasNext())
            {
                bps.setInt(i++, ((Long) iter1.next()).intValue());
            }

            // Publisher ids follow the user id, subscriber class and class ids.
            bps.setCollection(classIdSet.size() + 3, objectIdSet);
            rset = bps.executeQuery();
            while (rset.next())
            {
                int subscriptionID = rset.getInt(1);
                int subscriberID = rset.getInt(2);
                int subscriberClass = rset.getInt(3);
                int actionEventType = rset.getInt(4);
                int actionEventID = rset.getInt(5);
                String strTriggerEvents = rset.getString(6);
                String strTriggerEventIDs = rset.getString(7);
                boolean bEnable = rset.getBoolean(8);
                int publisherId = rset.getInt(9);

                SubscriptionEvent actionEvent = new SubscriptionEvent(actionEventType,
                                                                     actionEventID);

                // This is the same pairwise parsing as in the other loaders; counter is the loop
                // variable because i already holds the parameter index.
                IntArray iTriggerEvents = new IntArray(strTriggerEvents);
                IntArray iTriggerEventIDs = new IntArray(strTriggerEventIDs);
                ArrayList triggerEvents = new ArrayList();
                int cnt = iTriggerEvents.size();
                for (int counter = 0; counter < cnt; counter++)
                {
                    int triggerEvent = iTriggerEvents.get(counter);
                    int triggerEventID = iTriggerEventIDs.get(counter);
                    triggerEvents.add(new SubscriptionEvent(triggerEvent, triggerEventID));
                }
                SubscriptionInfo subscriptionInfo = new SubscriptionInfo(new CMObjectID(
                        subscriberClass, subscriberID), actionEvent,
                        (CMObjectID) objIDMap.get(new Long(publisherId)), triggerEvents);
                subscriptionInfo.enableSubscription(bEnable);
                subscriptionInfoMap.put(new Long(publisherId), subscriptionInfo);
            }
            return subscriptionInfoMap;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, bps, rset);
        }
    }

    /**
     * This method will create the passed list of the subscriptions info using
     * single batch. For passed subscription info list, this method will
     * return a map of old subscription id vs new subscription id for the
     * caller's use.
     *
     * @param subscriptionInfos
     *            List of type SubscriptionInfo
     * @return Map<Integer, Integer> map of old subscription it vs new
     *         subscription id
     * @throws CMAppException
     */
    public static Map createSubscription(List subscriptionInfos) throws CMAppException
    {
        // Maps each input info's current subscription id, as an Integer, to the new row id
        // generated for it. If two inputs carry the same old id, the later one's new id is kept.
        // An empty input list yields an empty map.
        Map oldSubscrIDToNewSubscrIDMap = new HashMap();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            // All ten columns are written, with enable_flag last, and the same prepared statement
            // is reused for every input row through addBatch.
            String sqlCmd = "INSERT INTO SUBSCRIPTIONS(id, subscriber_id, subscriber_class, action_event, action_event_id, publisher_id, publisher_class, trigger_events, trigger_event_ids, enable_flag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            for (Iterator it = subscriptionInfos.iterator(); it.hasNext();)
            {
                // Initialize the unique subscriber generated id, old id to new
                // id map.
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) it.next();
                int oldSubscriptionID = subscriptionInfo.getSubscriptionID();
                // Each row gets a fresh id from BaseServiceUtils.getUniqueID rather than reusing
                // the info's own id, which is why the old-to-new map is returned.
                int id = BaseServiceUtils.getUniqueID();

                CMObjectID subscriber = subscriptionInfo.getSubscriberID();
                int subscriberID = subscriber.getObjectID();
                int subscriberClass = subscriber.getObjClass();

                SubscriptionEvent actionEvent = subscriptionInfo.getActionEvent();
                int actionEventType = actionEvent.getEventType();
                int actionEventID = actionEvent.getEventID();

                CMObjectID publisher = subscriptionInfo.getPublisherID();
                int publisherID = publisher.getObjectID();
                int publisherClass = publisher.getObjClass();
                // Put this into the map with old subscription id tp new
                // id,if caller desire to access the generated id for given
                // subscription.
                oldSubscrIDToNewSubscrIDMap.put(new Integer(oldSubscriptionID), new Integer(id));

                // Trigger events are split back into two parallel lists, types and IDs in the same
                // order, which is the layout the loaders read back pairwise.
                IntArray triggerEventTypes = new IntArray();
                IntArray triggerEventIDs = new IntArray();
                Iterator iter = subscriptionInfo.getTriggerEvents().iterator();
                while (iter.hasNext())
                {
                    SubscriptionEvent triggerEvent = (SubscriptionEvent) iter.next();
                    triggerEventTypes.add(triggerEvent.getEventType());
                    triggerEventIDs.add(triggerEvent.getEventID());
                }
                String strTriggerEventTypes = triggerEventTypes.toString();
                String strTriggerEventIDs = triggerEventIDs.toString();
                // The check runs before the row is queued. If any input fails it, the exception
                // leaves the loop before executeBatch, so none of this call's rows is sent.
                if (strTriggerEventIDs.length() > 4000)
                {
                    throw new CMAppException(
                            789,
                            PCMessagesI18N.APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER);
                }
                // New rows are always written enabled; the info's own enable state is not read.
                boolean bEnable = true;
                // Add the subscription to the batch and do put all values.
                ps.setInt(1, id);
                ps.setInt(2, subscriberID);
                ps.setInt(3, subscriberClass);
                ps.setInt(4, actionEventType);
                ps.setInt(5, actionEventID);
                ps.setInt(6, publisherID);
                ps.setInt(7, publisherClass);
                ps.setString(8, strTriggerEventTypes);
                ps.setString(9, strTriggerEventIDs);
                ps.setBoolean(10, bEnable);
                // This row's parameters are copied into the batch here, so the next iteration can
                // overwrite them.
                ps.addBatch();
            }
            // Raise the subscription creation in batch mode.
            ps.executeBatch();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
        return oldSubscrIDToNewSubscrIDMap;
    }

    /**
     * Inserts one enabled row for the info and returns its new id from getUniqueID. The id, the
     * trigger strings and the 4000-character check are all handled before any connection is taken,
     * so an oversized input never reaches the database.
     */
    public static int createSubscription(SubscriptionInfo subscriptionInfo) throws CMAppException
    {
        int id = BaseServiceUtils.getUniqueID();
        String sqlCmd = "INSERT INTO SUBSCRIPTIONS(id, subscriber_id, subscriber_class, action_event, action_event_id, publisher_id, publisher_class, trigger_events, trigger_event_ids, enable_flag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        CMObjectID subscriber = subscriptionInfo.getSubscriberID();
        int subscriberID = subscriber.getObjectID();
        int subscriberClass = subscriber.getObjClass();

        SubscriptionEvent actionEvent = subscriptionInfo.getActionEvent();
        int actionEventType = actionEvent.getEventType();
        int actionEventID = actionEvent.getEventID();

        CMObjectID publisher = subscriptionInfo.getPublisherID();
        int publisherID = publisher.getObjectID();
        int publisherClass = publisher.getObjClass();

        IntArray triggerEventTypes = new IntArray();
        IntArray triggerEventIDs = new IntArray();
        Iterator iter = subscriptionInfo.getTriggerEvents().iterator();
        while (iter.hasNext())
        {
            SubscriptionEvent triggerEvent = (SubscriptionEvent) iter.next();
            triggerEventTypes.add(triggerEvent.getEventType());
            triggerEventIDs.add(triggerEvent.getEventID());
        }
        String strTriggerEventTypes = triggerEventTypes.toString();
        String strTriggerEventIDs = triggerEventIDs.toString();
        if (strTriggerEventIDs.length() > 4000)
        {
            throw new CMAppException(
                    789,
                    PCMessagesI18N.APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER);
        }
        boolean bEnable = true;

        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, id);
            ps.setInt(2, subscriberID);
            ps.setInt(3, subscriberClass);
            ps.setInt(4, actionEventType);
            ps.setInt(5, actionEventID);
            ps.setInt(6, publisherID);
            ps.setInt(7, publisherClass);
            ps.setString(8, strTriggerEventTypes);
            ps.setString(9, strTriggerEventIDs);
            ps.setBoolean(10, bEnable);

            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
        return id;
    }

    /**
     * Deletes the row with this id. An id that matches nothing deletes nothing and raises no
     * error.
     */
    public static void deleteSubscription(int subscriptionID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("DELETE FROM SUBSCRIPTIONS WHERE ID = ?");
            ps.setInt(1, subscriptionID);
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }

    }

    /**
     * Delete the subscriptions of a user to the publishers of the given
     * subscription infos from the subscription table in DB
     *
     * @param subscriberId
     * @param subscriptionInfoList
     */

    public static void deleteUserSubscriptionsInBulk(int subscriberId, List subscriptionInfoList)
            throws CMAppException
    {
        // Null or empty input returns before a connection is taken.
        if (subscriptionInfoList == null || subscriptionInfoList.size() == 0)
        {
            return;
        }
        Connection conn = null;
        PreparedStatement ps = null;
        // Deletes are flushed every 200 queued rows and once more for the remainder, so 450 infos
        // run batches of 200, 200 and 50.
        final int BATCH_SIZE = 200;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            // Rows are matched on subscriber and publisher ids only, so every row between those
            // two ids is removed, whatever its classes or events. Only the publisher id of each
            // info is read; the subscriber id comes from the argument.
            ps = conn.prepareStatement("DELETE FROM SUBSCRIPTIONS WHERE subscriber_id = ? AND publisher_id = ?");
            int counter = 0;
            Iterator iter = subscriptionInfoList.iterator();
            while (iter.hasNext())
            {
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) iter.next();
                // This parameter will be same for all the subscriptions
                ps.setInt(1, subscriberId);

                // Publisher Id
                ps.setInt(2, subscriptionInfo.getPublisherID().getObjectID());
                ps.addBatch();
                // Execute the batch.
                if (++counter == BATCH_SIZE)
                {
                    ps.executeBatch();
                    // Clear the batch and reset the counter
                    ps.clearBatch();
                    // Resetting the counter after clearBatch keeps it equal to the number of
                    // queued rows, which the final check relies on.
                    counter = 0;
                }
            }
            // Execute pending batch updates.
            if (counter > 0)
            {
                // When the count is an exact multiple of 200, the counter is 0 here and no empty
                // batch is sent.
                ps.executeBatch();

            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }

    }

    /**
     * Delete a user subscription info from the subscription table in DB
     *
     * @param subscriptionInfo
     */
    public static void deleteUserSubscription(SubscriptionInfo subscriptionInfo)
            throws CMAppException
    {
        // Removes every row linking this subscriber id to this publisher id. Classes and events in
        // the info are not part of the match, and finding no matching rows is not an error.
        CMObjectID subscriber = subscriptionInfo.getSubscriberID();
        CMObjectID publisher = subscriptionInfo.getPublisherID();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn
                    .prepareStatement("DELETE FROM SUBSCRIPTIONS WHERE subscriber_id = ? and publisher_id = ?");
            ps.setInt(1, subscriber.getObjectID()); // Subscriber Id
            ps.setInt(2, publisher.getObjectID()); // Publisher Id
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }

    /**
     * Replaces the row by deleting it and inserting the info as a new row. The insert takes a new
     * id from getUniqueID and writes the row enabled, whatever the info's enable state. That new
     * id is not returned, so subscriptionID no longer names the row afterwards.
     */
    public static void modifySubscription(int subscriptionID, SubscriptionInfo subscriptionInfo)
            throws CMAppException
    {
        deleteSubscription(subscriptionID);
        createSubscription(subscriptionInfo);
    }

    /**
     * Get the subscription id for a particular user and publisher desricbed by
     * subscription info.
     *
     * @param subscriptionInfo
     * @return subscriptionId id of the user for this publisher, or -1 if none.
     */

    public static int getUserSubscription(SubscriptionInfo subscriptionInfo) throws CMAppException
    {
        String sqlCmd = "select id from SUBSCRIPTIONS WHERE subscriber_id = ? and publisher_id = ?";

        CMObjectID subscriber = subscriptionInfo.getSubscriberID();
        int subscriberID = subscriber.getObjectID();
        CMObjectID publisher = subscriptionInfo.getPublisherID();
        int publisherID = publisher.getObjectID();
        // Stays -1 when no row matches. When several rows match, the first row the database
        // returns wins, since no ORDER BY is given.
        int result = -1;
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, subscriberID);
            ps.setInt(2, publisherID);
            rs = ps.executeQuery();
            if ((rs != null) && rs.next())
            {
                result = rs.getInt(1);
            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        return result;
    }

    /**
     * Modify the user subscription information for a publisher.
     *
     * @param subscriptionInfo
     * @throws CMAppException
     */
    public static void modifyUserSubscription(SubscriptionInfo subscriptionInfo)
            throws CMAppException
    {
        // Only the action event and the two trigger lists change; ids, classes and enable_flag
        // stay as stored. Every row matching the subscriber and publisher ids is updated, and
        // finding none is not an error.
        String sqlCmd = "UPDATE SUBSCRIPTIONS SET action_event = ?, action_event_id = ?, trigger_events = ?, trigger_event_ids = ? WHERE subscriber_id = ? and publisher_id = ?";

        CMObjectID subscriber = subscriptionInfo.getSubscriberID();
        int subscriberID = subscriber.getObjectID();

        SubscriptionEvent actionEvent = subscriptionInfo.getActionEvent();
        int actionEventType = actionEvent.getEventType();
        int actionEventID = actionEvent.getEventID();

        CMObjectID publisher = subscriptionInfo.getPublisherID();
        int publisherID = publisher.getObjectID();

        IntArray triggerEventTypes = new IntArray();
        IntArray triggerEventIDs = new IntArray();
        Iterator iter = subscriptionInfo.getTriggerEvents().iterator();
        while (iter.hasNext())
        {
            SubscriptionEvent triggerEvent = (SubscriptionEvent) iter.next();
            triggerEventTypes.add(triggerEvent.getEventType());
            triggerEventIDs.add(triggerEvent.getEventID());
        }
        String strTriggerEventTypes = triggerEventTypes.toString();
        String strTriggerEventIDs = triggerEventIDs.toString();
        // The check runs before a connection is taken, so an oversized list leaves the table
        // untouched.
        if (strTriggerEventIDs.length() > 4000)
        {
            throw new CMAppException(
                    789,
                    PCMessagesI18N.APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER);
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);

            ps.setInt(1, actionEventType);
            ps.setInt(2, actionEventID);
            ps.setString(3, strTriggerEventTypes);
            ps.setString(4, strTriggerEventIDs);

            ps.setInt(5, subscriberID);
            ps.setInt(6, publisherID);

            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }

    }

    /**
     * This method wil modify the subscription information for the subscription
     * info provided. Updates are executed in batches.
     *
     * @param subscriptionInfoList
     *            List of subscription information of type SubscriptionInfo
     * @throws CMAppException
     */
    public static void modifyUserSubscriptionInBulk(List subscriptionInfoList)
            throws CMAppException
    {
        // Null or empty input returns at once.
        if (subscriptionInfoList == null || subscriptionInfoList.size() == 0)
        {
            return;
        }
        // Updates are flushed every 100 rows and the rest at the end, so 250 infos run batches of
        // 100, 100 and 50.
        final int BATCH_SIZE = 100;
        String sqlCmd = "UPDATE SUBSCRIPTIONS SET action_event = ?, action_event_id = ?, trigger_events = ?, trigger_event_ids = ? WHERE subscriber_id = ? and publisher_id = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            int counter = 0; // Batch command counter, reset for
            // triggering the next batch.
            ps = conn.prepareStatement(sqlCmd);
            for (Iterator subscriptionInfoIter = subscriptionInfoList.iterator(); subscriptionInfoIter
                    .hasNext();)
            {
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) subscriptionInfoIter.next();
                CMObjectID subscriber = subscriptionInfo.getSubscriberID();
                int subscriberID = subscriber.getObjectID();

                SubscriptionEvent actionEvent = subscriptionInfo.getActionEvent();
                int actionEventType = actionEvent.getEventType();
                int actionEventID = actionEvent.getEventID();

                CMObjectID publisher = subscriptionInfo.getPublisherID();
                int publisherID = publisher.getObjectID();
                IntArray triggerEventTypes = new IntArray();
                IntArray triggerEventIDs = new IntArray();
                Iterator iter = subscriptionInfo.getTriggerEvents().iterator();
                while (iter.hasNext())
                {
                    SubscriptionEvent triggerEvent = (SubscriptionEvent) iter.next();
                    triggerEventTypes.add(triggerEvent.getEventType());
                    triggerEventIDs.add(triggerEvent.getEventID());
                }
                String strTriggerEventTypes = triggerEventTypes.toString();
                String strTriggerEventIDs = triggerEventIDs.toString();
                // This check runs per info inside the loop. An oversized info met after a full
                // batch has executed stops the method with the earlier batches already sent, and
                // rows queued since the last flush are not executed by this method.
                if (strTriggerEventIDs.length() > 4000)
                {
                    throw new CMAppException(
                            789,
                            PCMessagesI18N.APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER);
                }
                ps.setInt(1, actionEventType);
                ps.setInt(2, actionEventID);
                ps.setString(3, strTriggerEventTypes);
                ps.setString(4, strTriggerEventIDs);

                ps.setInt(5, subscriberID);
                ps.setInt(6, publisherID);
                // Batch
                ps.addBatch();
                // Execute the batch.
                if (++counter == BATCH_SIZE)
                {
                    ps.executeBatch();
                    // Clear the batch and reset the counter
                    ps.clearBatch();
                    counter = 0;
                }
            }
            // Update the pending executions.
            if (counter > 0)
            {
                // The counter is 0 after an exact multiple of 100, so no empty batch is sent.
                ps.executeBatch();

            }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }

    /**
     * Overwrites the action event id with targetStatus and replaces the whole trigger ID list with
     * the single value triggerStatus as text; for example, 7 becomes the string 7. The action
     * event type and the trigger type list are left unchanged.
     */
    public static void modifySubscription(int subscriptionID, int triggerStatus, int targetStatus)
            throws CMAppException
    {
        String sqlCmd = "UPDATE SUBSCRIPTIONS SET  action_event_id = ?, trigger_event_ids = ?  WHERE id = ? ";
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);

            ps.setInt(1, targetStatus);
            ps.setString(2, String.valueOf(triggerStatus));
            ps.setInt(3, subscriptionID);

            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }

    }

    /**
     * Sets only the enable_flag of the row with this id. Other columns stay as they are, and an
     * unknown id changes nothing.
     */
    public static void enableSubscription(int subscriptionID, boolean bEnable)
            throws CMAppException
    {
        String sqlCmd = "UPDATE SUBSCRIPTIONS SET enable_flag = ? WHERE id = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);

            ps.setBoolean(1, bEnable);
            ps.setInt(2, subscriptionID);

            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }

    }

    /**
     * Builds a CMSubscriptionMessage from the publisher, subscriber, trigger type, action event
     * and updating user, and passes it to the instance that JMSSend.getInstance returns. No
     * database work is done here.
     */
    public static void sendSubscriptionMessage(CMObjectID publisherID, CMObjectID subscriberID,
            int triggerType, SubscriptionEvent actionEvent, int updatedByUserID)
            throws CMAppException
    {
        CMSubscriptionMessage msg = new CMSubscriptionMessage(publisherID, subscriberID,
                                                              triggerType, actionEvent,
                                                              updatedByUserID);
        JMSSend jms = JMSSend.getInstance();
        jms.send(msg);
    }

}
