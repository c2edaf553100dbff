package com.jalvono.pc.cmserver.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * A part created through the Item bean has a cover page (table 0): one row, the part's, readable
 * by the administrator. Parts belong to an unlicensed module, so the cover page shows no
 * attribute columns (AgAdminData keeps only licensed attributes for the client); the part's
 * number is not among them. A new part's BOM (table 3) loads empty. (Adding a BOM row through the
 * table update API is refused: no modify privilege applies to the BOM's item number, and it is
 * not a client column of the unlicensed class.)
 */
public class ItemClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static ItemSession items() throws Exception {
        return ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
    }

    @Test
    public void partCoverPageLoads() throws Exception {
        ItemSession items = items();
        String number = "IC-" + System.currentTimeMillis();
        CMObjectID id = items.createObjectByNumber(0L, 10141, number);
        assertNotNull(id);
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        IBaseClientTable table = items.loadTable(0L, key, 0, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertNotNull(table);
        assertEquals(1, table.getRowCtr());
        assertEquals(0, table.getRowMissing());
        assertEquals(id.getObjectID(), table.getRowByIndex(0).getObjID());
    }

    @Test
    public void newPartBomLoadsEmpty() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IB-" + System.currentTimeMillis());
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        IBaseClientTable bom = items.loadTable(0L, key, 3, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertNotNull(bom);
        assertEquals(0, bom.getRowCtr());
        assertEquals(0, bom.getRowMissing());
    }

    @Test
    public void saveAsCopiesThePartUnderTheNewNumber() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IS-" + System.currentTimeMillis());
        String number = "ISC-" + System.currentTimeMillis();
        CMObjectID copy = items.saveAs(0L, id.getKey(), id.getVersion(), new CMWarning(), 10141, number, "copy", null,
                null, true);
        assertNotEquals(id.getObjectID(), copy.getObjectID());
        assertEquals(copy.getObjectID(), items.findObjectByNumber(0L, number, false).getObjectID());
    }
}
