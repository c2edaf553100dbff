package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * The generic object API of CMSessionBean on a change (ECO 6141, workflow 2000100600): the
 * save-as the save-as message bean (AsyncMDB) calls for a background save-as makes a copy under
 * the new number, and a cover page update that the route bean hands to its own session's
 * handleUpdateRow writes the description (1052, a text attribute the administrator's modify
 * privilege applies to).
 */
public class GenericObjectApiClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static ChangeSession changes() throws Exception {
        // A new session is created on each call.
        return ((ChangeSessionHome) JNDILookup.getInstance().getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey()))
                .create();
    }

    private static CMObjectID newEco(ChangeSession changes, String number) throws Exception {
        // The required field is given at creation: attribute 3742 in table 0 is set to workflow
        // 2000100600.
        return changes.createObjectByNumberWithRqFields(0L, 6141, number, new int[] { 0 }, new int[][] { { 3742 } },
                new VOCell[][] { { new VOCellID(2000100600) } }, new CMWarning());
    }

    @Test
    public void saveAsCopiesTheChangeUnderTheNewNumber() throws Exception {
        ChangeSession changes = changes();
        CMObjectID id = newEco(changes, "GS-" + System.currentTimeMillis());
        // Distinct prefixes keep the copy's number apart from the original's, even within one
        // millisecond.
        String number = "GC-" + System.currentTimeMillis();
        CMObjectID copy = changes.saveAs(0L, id.getKey(), id.getVersion(), new CMWarning(), 6141, number, "copy", null,
                null, false, null, null, null, 2);
        assertNotEquals(id.getObjectID(), copy.getObjectID());
        // The copy is a separate object and is found under the new number.
        assertEquals(copy.getObjectID(), changes.findObjectByNumber(0L, number, false).getObjectID());
    }

    @Test
    public void coverPageUpdateGoesThroughTheRouteSession() throws Exception {
        ChangeSession changes = changes();
        CMObjectID id = newEco(changes, "GU-" + System.currentTimeMillis());
        // Description 1052 is updated on the cover page (table 0) of the new change.
        changes.updateRow(0L, id.getKey(), id.getVersion(), 0, new CMWarning(), null, null, id.getObjectID(),
                new int[] { 1052 }, new VOCell[] { new VOCellText("Rework") }, new int[] { 1052 });
        // The cover page is read back from table 0, and its first row holds the written
        // description.
        IBaseClientTable cover = changes.loadTable(0L, id.getKey(), 0, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals("Rework", cover.getValueByAtt(1052, 0));
    }
}
