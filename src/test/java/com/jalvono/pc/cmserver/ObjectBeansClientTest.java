/*
 * The class logs in once as the administrator. Each test then looks up a bean's home by its JNDI
 * key, creates a session and asks for an object that the seed does not hold. Lookups by number
 * expect a CMAppException carrying the not-found resource key. The attachment bean instead answers
 * an unknown UUID with 0, and the save-as bean fails later, after its privilege check.
 */
package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.common.client.remote.ChangeSession;
import com.jalvono.common.client.remote.ChangeSessionHome;
import com.jalvono.common.client.remote.IBaseBMTHome;
import com.jalvono.common.client.remote.IBaseBMTSession;
import com.jalvono.common.client.remote.ItemRollupSession;
import com.jalvono.common.client.remote.ItemRollupSessionHome;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * Item, compliance roll-up, change (workflow routing), attachment and save-as beans: a client of
 * the started server looks each up, creates it and reads. The seed holds the classes (Parts 10000,
 * ECO 6000) but no objects of them.
 */
public class ObjectBeansClientTest {

    @BeforeAll
    public static void login() throws Exception {
        // This runs before every test, so each lookup and create happens as the administrator.
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * The home comes back untyped; each test casts it to the home interface its key names, so a
     * mismatched key fails with a ClassCastException.
     */
    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /**
     * The comparison uses the resource key, not the message text, so it does not depend on how the
     * message is worded.
     */
    private static void assertRefused(String messageKey, CMAppException e) {
        assertEquals(messageKey, e.getResourceKey().getKey());
    }

    @Test
    public void itemBeanFindsNoPartInTheSeed() throws Exception {
        final ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        // No part numbered P00001 exists in class 10000, so the finder throws rather than
        // returning null.
        assertRefused("APDM_OBJECTNOTFOUND", assertThrows(CMAppException.class,
            () -> items.findObjectByNumber(0L, 10000, "P00001", false)));
    }

    @Test
    public void itemRollupBeanFindsNoPartInTheSeed() throws Exception {
        final ItemRollupSession rollup = ((ItemRollupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEMROLLUP)).create();
        // The roll-up bean answers the same query on the same class with the same refusal as the
        // item bean.
        assertRefused("APDM_OBJECTNOTFOUND", assertThrows(CMAppException.class,
            () -> rollup.findObjectByNumber(0L, 10000, "P00001", false)));
    }

    @Test
    public void changeBeanFindsNoECOInTheSeed() throws Exception {
        final ChangeSession changes = ((ChangeSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_CHANGE)).create();
        // Class 6000 is the ECO class the seed defines, and C00001 is not in it.
        assertRefused("APDM_OBJECTNOTFOUND", assertThrows(CMAppException.class,
            () -> changes.findObjectByNumber(0L, 6000, "C00001", false)));
    }

    @Test
    public void attachmentBeanFindsNoFileInTheSeed() throws Exception {
        AttachmentSession attachments = ((AttachmentSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT)).create();
        // An unknown UUID yields file ID 0 rather than an exception.
        assertEquals(0, attachments.getFileIDByUUID(0L, "no-such-file"));
    }

    @Test
    public void saveAsBeanFindsNoPartToSaveAs() throws Exception {
        final IBaseBMTSession bmt = ((IBaseBMTHome) home(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_BASEBMT)).create();
        // Unlike the other tests, this refusal is matched by its error ID.
        CMAppException e = assertThrows(CMAppException.class,
            () -> bmt.saveAs(0L, new CMObjectID(10000, 999999, 10141), new RequestSaveAs(10000, 10141, "P00002", "", null)));
        // the administrator's role holds save as (14) on parts, so the save as gets past the
        // privilege check and finds no part 999999 (no row counts as deleted)
        assertEquals(380, e.getErrorID());
    }
}
