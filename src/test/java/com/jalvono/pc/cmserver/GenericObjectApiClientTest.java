package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * The generic object API of CMSessionBean on a change (ECO 6141, workflow 2000100600): the
 * save-as the save-as message bean (AsyncMDB) calls for a background save-as, and a cover page
 * update that the route bean hands to its own session's handleUpdateRow. The seed lets neither
 * finish (a change's save-as needs its page two table, which the seed has not), so both are
 * checked by the refusals the services give on their way.
 */
public class GenericObjectApiClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static ChangeSession changes() throws Exception {
        return ((ChangeSessionHome) JNDILookup.getInstance().getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE.getKey()))
                .create();
    }

    private static CMObjectID newEco(ChangeSession changes, String number) throws Exception {
        return changes.createObjectByNumberWithRqFields(0L, 6141, number, new int[] { 0 }, new int[][] { { 3742 } },
                new VOCell[][] { { new VOCellID(2000100600) } }, new CMWarning());
    }

    @Test
    public void saveAsUnderAnExistingNumberIsRefused() throws Exception {
        final ChangeSession changes = changes();
        final String number = "GS-" + System.currentTimeMillis();
        final CMObjectID id = newEco(changes, number);
        CMAppException e = assertThrows(CMAppException.class, () -> changes.saveAs(0L, id.getKey(), id.getVersion(),
                new CMWarning(), 6141, number, "copy", null, null, false, null, null, null, 2));
        assertEquals("APDM_OBJECTALREADYEXISTS", e.getResourceKey().getKey());
    }

    @Test
    public void coverPageUpdateGoesThroughTheRouteSession() throws Exception {
        final ChangeSession changes = changes();
        final CMObjectID id = newEco(changes, "GU-" + System.currentTimeMillis());
        // the seed's description (1052) is a number attribute; the administrator's role has no
        // modify privilege on it
        CMAppException e = assertThrows(CMAppException.class, () -> changes.updateRow(0L, id.getKey(),
                id.getVersion(), 0, new CMWarning(), null, null, id.getObjectID(), new int[] { 1052 },
                new VOCell[] { new VOCellText("42") }, new int[] { 1052 }));
        assertEquals("APDM_CANNOT_UPDATE_ATT", e.getResourceKey().getKey());
    }
}
