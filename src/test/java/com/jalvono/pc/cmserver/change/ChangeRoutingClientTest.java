/*
 * Drives the change bean, the item bean and the notification pipeline end to end against a running
 * server, logged in once as admin. Every test builds its objects with numbers suffixed by the
 * current time, so repeated runs never collide. Each editing call is given the object's current
 * version, taken from the previous call's return value or re-read with findObjectByKey.
 * Notification tests run NotifyTask by hand and then browse the JMS notification queue, repeating
 * until the expected inbox message shows up.
 */
package com.jalvono.pc.cmserver.change;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Enumeration;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.server.notification.NotiInboxMsg;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.notification.NotifyTask;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * An ECO (subclass 6141) is created through the Change bean with the seeded workflow 2000100600
 * (cover page attribute 3742), starts in its pending status (Pending), and is moved to Submitted
 * through the route bean's changeStatus; the new status is read back. A new ECO's affected items
 * (table 1) load empty; a part added by its number reads back. An approver added to Released
 * reads back from the sign-off rows (a second time is refused); the release of an ECO with an
 * affected part releases the part's revision with its date; Released asks for the password,
 * so a wrong one is refused and the right one approves; the history table (4) holds the moves.
 * A rejection of a released ECO sends it back to Pending, and its sign-off row (table 3) reads
 * back rejected with the comment. A change submitted with a notify list ends, once the notify
 * timer's task has turned its history into notifications, as an inbox message to the listed user
 * on the notification queue (the queue nothing in the tree reads yet); so do an ECO and then a
 * part sent to a user. A part related to an ECO (its table 11) and to another part (the part's
 * table 25) reads back in the Relationships tab of each end; relating the part to itself is refused.
 */
public class ChangeRoutingClientTest {

    /**
     * Naming context from the login, reused by inbox for its JMS lookups.
     */
    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /** Whether the notification queue holds an inbox message of the template to the user. */
    static boolean inbox(InitialContext ctx, int template, int user) throws Exception {
        // Opens its own queue connection for each check, and the finally block closes it whatever
        // the outcome of the browse.
        QueueConnection c = ((QueueConnectionFactory) ctx.lookup("com.jalvono.jms.QueueConnectionFactory"))
                .createQueueConnection();
        try {
            c.start();
            // A browser reads the messages without consuming them, so every poll sees everything
            // still on the queue.
            Enumeration e = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE)
                    .createBrowser((Queue) ctx.lookup("com.jalvono.jms.NotificationQueue")).getEnumeration();
            while (e.hasMoreElements()) {
                NotiInboxMsg m = (NotiInboxMsg) ((ObjectMessage) e.nextElement()).getObject();
                // Only the first receiver of each message is compared, so a message that lists the
                // user further down does not match.
                if (m.getTemplateID() == template && m.getReceiverIDs()[0] == user)
                    return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    @Test
    public void submittedEcoNotifiesItsNotifyList() throws Exception {
        ChangeSession changes = changes();
        CMObjectID id = eco(changes, "CN-" + System.currentTimeMillis());
        // The notify list is user 1, the same user the inbox check looks for with template 12847.
        changes.changeStatus(0L, id.getKey(), id.getVersion(), 2000100612, false, false, false,
                new int[] { 1 }, "submit", new int[0], new int[0], false, new CMWarning());
        boolean sent = false;
        // Up to 40 rounds. Each round runs one notify task synchronously, then browses the queue,
        // and sleeps a second only when nothing was found, so the wait lasts at most about 40
        // seconds.
        for (int i = 0; i < 40 && !sent; i++) {
            new NotifyTask(1).run();
            sent = inbox(ctx, 12847, 1);
            if (!sent)
                Thread.sleep(1000);
        }
        assertTrue(sent);
    }

    @Test
    public void ecoThenPartSentToAUserReachTheUsersInbox() throws Exception {
        ChangeSession changes = changes();
        CMObjectID id = eco(changes, "CS-" + System.currentTimeMillis());
        // The recipient is passed as the string "1", the same user 1 that inbox() checks.
        changes.sendObject(0L, id.getKey(), id.getVersion(), "1", "see this change", null, null);
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        CMObjectID part = items.createObjectByNumber(0L, 10141, "PS-" + System.currentTimeMillis());
        items.sendObject(0L, part.getKey(), part.getVersion(), "1", "see this part", null, null);
        boolean sent = false;
        for (int i = 0; i < 40 && !sent; i++) {
            new NotifyTask(1).run();
            // Both messages must be present in the same round. When the first is missing, && skips
            // the second browse.
            sent = inbox(ctx, 12861, 1) && inbox(ctx, 12996, 1);
            if (!sent)
                Thread.sleep(1000);
        }
        assertTrue(sent);
    }

    @Test
    public void ecoMovesFromPendingToSubmitted() throws Exception {
        ChangeSession changes = ((ChangeSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey())).create();
        String number = "C-" + System.currentTimeMillis();
        // The three required-field arrays are parallel: one entry new int[]{0}, with attribute
        // list {3742} and cell list holding the workflow ID 2000100600.
        CMObjectID id = changes.createObjectByNumberWithRqFields(0L, 6141, number, new int[] { 0 },
                new int[][] { { 3742 } }, new VOCell[][] { { new VOCellID(2000100600) } }, new CMWarning());
        assertNotNull(id);
        // A zero object ID would mean nothing real was created.
        assertNotEquals(0, id.getObjectID());
        CMObjectKey key = id.getKey();

        assertEquals(2000100600, changes.getWorkflowID(0L, key));
        IDName status = changes.getCurrentStatus(0L, key, false);
        // The new ECO begins in status 2000100611, read back with the name Pending.
        assertEquals(2000100611, status.getID());
        assertEquals("Pending", status.getValue());

        // Passes the version that create returned; the new version is not kept because nothing
        // else is edited afterwards.
        changes.changeStatus(0L, key, id.getVersion(), 2000100612, false, false, false,
                new int[0], "submit", new int[0], new int[0], false, new CMWarning());

        IDName next = changes.getCurrentStatus(0L, key, false);
        assertEquals(2000100612, next.getID());
        assertEquals("Submitted", next.getValue());
    }

    @Test
    public void newEcoAffectedItemsLoadEmpty() throws Exception {
        ChangeSession changes = ((ChangeSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey())).create();
        CMObjectID id = changes.createObjectByNumberWithRqFields(0L, 6141, "CA-" + System.currentTimeMillis(),
                new int[] { 0 }, new int[][] { { 3742 } }, new VOCell[][] { { new VOCellID(2000100600) } },
                new CMWarning());
        IBaseClientTable items = changes.loadTable(0L, id.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertNotNull(items);
        assertEquals(0, items.getRowCtr());
    }

    /**
     * Makes a new change session bean from its home each time it is called.
     */
    private static ChangeSession changes() throws Exception {
        return ((ChangeSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey())).create();
    }

    /**
     * Uses the same required fields as ecoMovesFromPendingToSubmitted, so every ECO built here has
     * workflow 2000100600 and starts Pending.
     */
    private static CMObjectID eco(ChangeSession changes, String number) throws Exception {
        return changes.createObjectByNumberWithRqFields(0L, 6141, number, new int[] { 0 },
                new int[][] { { 3742 } }, new VOCell[][] { { new VOCellID(2000100600) } }, new CMWarning());
    }

    @Test
    public void addedAffectedItemReadsBack() throws Exception {
        ChangeSession changes = changes();
        // One timestamp suffix ties the ECO number "C"+n to the part number "P"+n.
        String n = "AI-" + System.currentTimeMillis();
        CMObjectID id = eco(changes, "C" + n);
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        CMObjectID part = items.createObjectByNumber(0L, 10141, "P" + n);
        // The affected item is given only as the part's number under attribute 1054. The row's
        // object ID matching the created part shows that the number was resolved to that object.
        changes.appendUpdateRow(0L, id.getKey(), id.getVersion(), 1, new CMWarning(), null, null,
                new int[] { 1054 }, new String[] { "P" + n });
        IBaseClientTable ai = changes.loadTable(0L, id.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(1, ai.getRowCtr());
        assertEquals(part.getObjectID(), ai.getRowByIndex(0).getObjID());
    }

    @Test
    public void bulkDeleteOfAffectedItemsSkipsARowAlreadyDeleted() throws Exception {
        ChangeSession changes = changes();
        String n = "BD-" + System.currentTimeMillis();
        CMObjectID id = eco(changes, "C" + n);
        CMObjectKey key = id.getKey();
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        items.createObjectByNumber(0L, 10141, "P1" + n);
        items.createObjectByNumber(0L, 10141, "P2" + n);
        changes.appendUpdateRow(0L, key, id.getVersion(), 1, new CMWarning(), null, null,
                new int[] { 1054 }, new String[] { "P1" + n });
        // Re-reads the version, because the first append left the ECO at a newer version than
        // id.getVersion().
        changes.appendUpdateRow(0L, key, changes.findObjectByKey(0L, key, false).getVersion(), 1, new CMWarning(),
                null, null, new int[] { 1054 }, new String[] { "P2" + n });
        IBaseClientTable ai = changes.loadTable(0L, key, 1, new CMWarning(), new LoadTableParam(0, 100, 0));
        // Row IDs are taken in table order, one for each part.
        int[] rowIDs = { ai.getRowByIndex(0).getID(), ai.getRowByIndex(1).getID() };
        // Deletes only the second row. The warning and key arrays have one slot per row ID.
        changes.bulkDeleteRow(0L, key, changes.findObjectByKey(0L, key, false).getVersion(), 1,
                new CMWarning[] { new CMWarning() }, new CMObjectKey[1], new CMObjectKey[1], new int[] { rowIDs[1] });
        // the second row is gone already when both are deleted
        changes.bulkDeleteRow(0L, key, changes.findObjectByKey(0L, key, false).getVersion(), 1,
                new CMWarning[] { new CMWarning(), new CMWarning() }, new CMObjectKey[2], new CMObjectKey[2], rowIDs);
        // The second bulk delete held a row ID that was already gone, yet it completed and removed
        // the first row, leaving none.
        assertEquals(0, changes.loadTable(0L, key, 1, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    /** The change cache's own table for the affected items holds the part added. */
    @Test
    public void changeCacheLoadsItsAffectedItemsTable() throws Exception {
        ChangeSession changes = changes();
        String n = "CC-" + System.currentTimeMillis();
        CMObjectID id = eco(changes, "C" + n);
        CMObjectID part = ((ItemSessionHome) JNDILookup.getInstance().getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey()))
                .create().createObjectByNumber(0L, 10141, "P" + n);
        changes.appendUpdateRow(0L, id.getKey(), id.getVersion(), 1, new CMWarning(), null, null,
                new int[] { 1054 }, new String[] { "P" + n });
        // Reads the affected items on the server side straight from a ChangeCache for the ECO with
        // UserContext(1), not through the session bean.
        BaseCacheTable ai = new ChangeCache(id).getTable(new UserContext(1), 1);
        assertEquals(part.getObjectID(), ai.getRowByIndex(0).getObjID());
    }

    @Test
    public void approverSignsOffWithTheRightPassword() throws Exception {
        ChangeSession changes = changes();
        String n = "RS-" + System.currentTimeMillis();
        CMObjectID id = eco(changes, "C" + n);
        CMObjectKey key = id.getKey();
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        CMObjectID part = items.createObjectByNumber(0L, 10141, "P" + n);
        changes.appendUpdateRow(0L, key, id.getVersion(), 1, new CMWarning(), null, null,
                new int[] { 1054 }, new String[] { "P" + n });
        // v, v2 and v3 each come from the call before, which keeps the version chain intact.
        int v = changes.changeStatus(0L, key, changes.findObjectByKey(0L, key, false).getVersion(), 2000100612,
                false, false, false, new int[0], "submit", new int[0], new int[0], false, new CMWarning());
        int v2 = changes.addApprovers(0L, key, v, 2000100613, new int[] { 1 }, new int[0], false, "", new CMWarning());
        // The first approver in the sign-off list for status 2000100613 is user 1.
        assertEquals(1, changes.getApproversFromSignoff(0L, key, 2000100613)[0].getID());
        // Adding the same approver again throws, and v2 is never replaced, so the release uses v2.
        assertThrows(CMAppException.class, () -> changes.addApprovers(0L, key, v2, 2000100613, new int[] { 1 },
                new int[0], false, "", new CMWarning()));
        int v3 = changes.changeStatus(0L, key, v2, 2000100613, false, false, false,
                new int[0], "release", new int[0], new int[0], false, new CMWarning());
        // the part's revisions (table 1) hold the released one with its release date (1008)
        IBaseClientTable revs = items.loadTable(0L, part.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0));
        // The released revision's row points back at this ECO.
        assertEquals(id.getObjectID(), revs.getRowByIndex(0).getObjID());
        assertNotNull(revs.getCellValueByAtt(1008, 0).getValueString());
        // A wrong password throws CMAppException; the right one returns a positive result.
        assertThrows(CMAppException.class, () -> changes.approveChange(0L, key, v3, "wrong", "ok",
                new CMWarning(), new int[0], new int[0]));
        assertTrue(changes.approveChange(0L, key, v3, TestServer.ADMIN_PASSWORD, "ok", new CMWarning(),
                new int[0], new int[0]) > 0);
        IBaseClientTable history = changes.loadTable(0L, key, 4, new CMWarning(), new LoadTableParam(0, 100, 0));
        // Checks a lower bound of three history rows, not an exact count.
        assertTrue(history.getRowCtr() >= 3);
    }

    /** With no revision asked for, the part's change is the one released last. */
    @Test
    public void changeOfAPartIsItsLatestReleasedEco() throws Exception {
        ChangeSession changes = changes();
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        String n = "LR-" + System.currentTimeMillis();
        items.createObjectByNumber(0L, 10141, "P" + n);
        CMObjectID eco = null;
        // Two ECOs each release the same part; eco ends up holding the second one.
        for (int i = 0; i < 2; i++) {
            // Sleeping before each ECO puts the two release dates at least a second apart, so the
            // second release is strictly later.
            Thread.sleep(1100); // release dates a second apart
            eco = eco(changes, "C" + i + n);
            CMObjectKey key = eco.getKey();
            changes.appendUpdateRow(0L, key, eco.getVersion(), 1, new CMWarning(), null, null,
                    new int[] { 1054 }, new String[] { "P" + n });
            int v = changes.changeStatus(0L, key, changes.findObjectByKey(0L, key, false).getVersion(), 2000100612,
                    false, false, false, new int[0], "submit", new int[0], new int[0], false, new CMWarning());
            v = changes.addApprovers(0L, key, v, 2000100613, new int[] { 1 }, new int[0], false, "", new CMWarning());
            changes.changeStatus(0L, key, v, 2000100613, false, false, false,
                    new int[0], "release", new int[0], new int[0], false, new CMWarning());
        }
        // An empty revision string asks for no particular revision, and the answer must be the
        // second ECO.
        assertEquals(eco.getObjectID(), items.getChangeByRevNumber(0L, "P" + n, "", false).getObjID());
    }

    @Test
    public void rejectedReleasedEcoGoesBackWithItsSignoffRow() throws Exception {
        ChangeSession changes = changes();
        CMObjectID id = eco(changes, "CR-" + System.currentTimeMillis());
        CMObjectKey key = id.getKey();
        // Submits, adds approver 1 and releases with no affected items, keeping each returned
        // version.
        int v = changes.changeStatus(0L, key, id.getVersion(), 2000100612, false, false, false,
                new int[0], "submit", new int[0], new int[0], false, new CMWarning());
        v = changes.addApprovers(0L, key, v, 2000100613, new int[] { 1 }, new int[0], false, "", new CMWarning());
        v = changes.changeStatus(0L, key, v, 2000100613, false, false, false,
                new int[0], "release", new int[0], new int[0], false, new CMWarning());
        changes.rejectChange(0L, key, v, TestServer.ADMIN_PASSWORD, "not yet", new CMWarning(), new int[0]);
        // After the rejection the status is 2000100611 again.
        assertEquals(2000100611, changes.getCurrentStatus(0L, key, false).getID());
        IBaseClientTable signoff = changes.loadTable(0L, key, 3, new CMWarning(), new LoadTableParam(0, 100, 0));
        int rejected = 0;
        for (int r = 0; r < signoff.getRowCtr(); r++) {
            // Counts sign-off rows whose 1111 cell has ID 3 and whose 1114 cell reads "not yet". A
            // row with no 1111 cell is skipped instead of failing.
            VOCell state = signoff.getCellValueByAtt(1111, r);
            if (state != null && state.getID() == 3 && "not yet".equals(signoff.getCellValueByAtt(1114, r).getValueString())) {
                rejected++;
            }
        }
        assertEquals(1, rejected);
    }

    @Test
    public void relatedObjectsReadBackAtBothEnds() throws Exception {
        ChangeSession changes = changes();
        String n = "RL-" + System.currentTimeMillis();
        CMObjectID eco = eco(changes, "C" + n);
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        CMObjectID p1 = items.createObjectByNumber(0L, 10141, "P1" + n);
        CMObjectID p2 = items.createObjectByNumber(0L, 10141, "P2" + n);
        // The part's table 25 starts empty, so the counts below come only from this test.
        assertEquals(0, items.loadTable(0L, p1.getKey(), 25, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
        // The related part is given as a VOCellObject carrying class 10000, its object ID and its
        // number, under attribute 2000007767.
        changes.appendUpdateRowForRelationships(0L, eco.getKey(), eco.getVersion(), 11, new CMWarning(), null, null,
                new int[] { 2000007767 }, new VOCell[] { new VOCellObject(10000, p1.getObjectID(), "P1" + n) });
        // Re-reads p1's version rather than using p1.getVersion() before editing its table 25.
        int v = items.findObjectByKey(0L, p1.getKey(), false).getVersion();
        items.appendUpdateRowForRelationships(0L, p1.getKey(), v, 25, new CMWarning(), null, null,
                new int[] { 2000007767 }, new VOCell[] { new VOCellObject(10000, p2.getObjectID(), "P2" + n) });
        // Relating p1 to itself throws CMAppException.
        assertThrows(CMAppException.class, () -> items.appendUpdateRowForRelationships(0L, p1.getKey(),
                items.findObjectByKey(0L, p1.getKey(), false).getVersion(), 25, new CMWarning(), null, null,
                new int[] { 2000007767 }, new VOCell[] { new VOCellObject(10000, p1.getObjectID(), "P1" + n) }));
        IBaseClientTable ecoRels = changes.loadTable(0L, eco.getKey(), 11, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(p1.getObjectID(), ecoRels.getRowByIndex(0).getObjID());
        IBaseClientTable p1Rels = items.loadTable(0L, p1.getKey(), 25, new CMWarning(), new LoadTableParam(0, 100, 0));
        // p1 shows two rows: the ECO, which was related first, then p2.
        assertEquals(2, p1Rels.getRowCtr());
        assertEquals(eco.getObjectID(), p1Rels.getRowByIndex(0).getObjID());
        assertEquals(p2.getObjectID(), p1Rels.getRowByIndex(1).getObjID());
        IBaseClientTable p2Rels = items.loadTable(0L, p2.getKey(), 25, new CMWarning(), new LoadTableParam(0, 100, 0));
        // p2 shows p1 even though only p1's table was edited.
        assertEquals(p1.getObjectID(), p2Rels.getRowByIndex(0).getObjID());
    }
}
