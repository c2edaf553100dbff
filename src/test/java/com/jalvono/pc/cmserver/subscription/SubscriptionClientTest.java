package com.jalvono.pc.cmserver.subscription;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * A change subscribed to a file folder's cancelled check-out (trigger event 7, any; action 0 =
 * promote the subscriber to the target status, as a relationship row's subscription stores it):
 * when the client checks the folder out and cancels the check-out, the commit posts the
 * subscription message on the subscription queue, SubscriptionMDBean takes it and the change's
 * route bean promotes the change to Submitted. A user's own subscription to a change reaching
 * Submitted (trigger event 0, the status) acts when the change is moved there: the change's
 * history records the message sent to the user (action 64).
 */
public class SubscriptionClientTest {

    /**
     * A change made by eco starts in PENDING; the subscription must move it to SUBMITTED.
     */
    private static final int PENDING = 2000100611;
    private static final int SUBMITTED = 2000100612;

    private static ChangeSession changes;

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        changes = ((ChangeSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey())).create();
    }

    private static CMObjectID eco(String number) throws Exception {
        // Creates a change of class 6141 by number, with attribute 3742 set to ID 2000100600 in
        // its one required-field row.
        return changes.createObjectByNumberWithRqFields(0L, 6141, number, new int[] { 0 },
                new int[][] { { 3742 } }, new VOCell[][] { { new VOCellID(2000100600) } }, new CMWarning());
    }

    @Test
    public void cancelledCheckoutOfAFolderPromotesTheSubscribedChange() throws Exception {
        // The timestamp keeps object numbers unique when tests run again on the same database.
        String n = "S-" + System.currentTimeMillis();
        AttachmentSession attach = ((AttachmentSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT.getKey())).create();
        CMObjectID publisher = attach.createObjectByNumber(0L, 6163, "FF-" + n);
        // Check-out and cancel take a key built from the folder's class and object ID.
        CMObjectKey folder = new CMObjectKey(publisher.getObjClass(), publisher.getObjectID());
        CMObjectID subscriber = eco(n);
        ArrayList triggers = new ArrayList();
        // Trigger event 7 with -1 fires on any cancelled check-out of the publisher.
        triggers.add(new SubscriptionEvent(7, -1));
        // The subscriber's action is event 0 with SUBMITTED, which promotes the change to
        // Submitted.
        SubscriptionUtil.createSubscription(
                new SubscriptionInfo(subscriber, new SubscriptionEvent(0, SUBMITTED), publisher, triggers));
        // Checks the start status, so reaching SUBMITTED later can only come from the
        // subscription.
        assertEquals(PENDING, changes.getCurrentStatus(0L, subscriber.getKey(), false).getID());

        int version = attach.checkout(0L, folder, 0, new CMWarning(), null);
        // Cancel must get the version that checkout returned.
        attach.cancelCheckout(0L, folder, version, new CMWarning());

        // The message is handled by the MDB after the commit, not inside the call. So this polls
        // up to 100 × 100 ms = 10 s and stops as soon as SUBMITTED shows.
        int status = PENDING;
        for (int i = 0; i < 100 && status != SUBMITTED; i++) {
            Thread.sleep(100);
            status = changes.getCurrentStatus(0L, subscriber.getKey(), false).getID();
        }
        assertEquals(SUBMITTED, status);
    }

    @Test
    public void userSubscriptionToAStatusActsWhenTheChangeReachesIt() throws Exception {
        CMObjectID publisher = eco("SU-" + System.currentTimeMillis());
        ArrayList triggers = new ArrayList();
        triggers.add(new SubscriptionEvent(0, SUBMITTED));
        changes.modifyUserSubscription(0L, publisher.getVersion(), new SubscriptionInfo(new CMObjectID(11605, 1),
                new SubscriptionEvent(1, 1), publisher, triggers), false, new CMWarning());
        // Moves the change to SUBMITTED, the status the user's trigger names. No polling follows,
        // because the history row is asserted as soon as the call returns.
        changes.changeStatus(0L, publisher.getKey(), publisher.getVersion(), SUBMITTED, false, false, false,
                new int[0], "submit", new int[0], new int[0], false, new CMWarning());
        assertEquals(SUBMITTED, changes.getCurrentStatus(0L, publisher.getKey(), false).getID());
        try (Connection c = ConnectionFactory.getFactory().getConnection();
             ResultSet rs = c.createStatement().executeQuery(
                     "SELECT COUNT(*) FROM ITEM_HISTORY WHERE ACTION = 64 AND ITEM = " + publisher.getObjectID())) {
            rs.next();
            // Exactly one action-64 row: the subscription sends its message once for the one
            // status change.
            assertEquals(1, rs.getInt(1));
        }
    }
}
