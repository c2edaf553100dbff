package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.AdminClassSession;
import com.jalvono.admin.client.remote.AdminClassSessionHome;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * An attribute's table is the ID of its attribute group under 800 (the class's table node
 * inherits the group): the part's title block attributes are in table 801, a change's affected
 * items attributes in table 809.
 */
public class AttributeTablesClientTest {

    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    @Test
    public void partDescriptionUpdateReachesTheModifyCheck() throws Exception {
        // the update reads the old value from the attribute's table (801, the title block) before
        // it checks the modify privilege, which applies to no attribute in the seed
        final ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "AT-" + System.currentTimeMillis());
        final CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        final int row = id.getObjectID();
        CMAppException e = assertThrows(CMAppException.class, () -> items.updateRow(0L, key, 0, 0,
                new CMWarning(), null, null, row, new int[] { 1002 }, new String[] { "42" }));
        assertEquals("APDM_CANNOT_UPDATE_ATT", e.getResourceKey().getKey());
    }

    @Test
    public void affectedItemsAttributesApplyToAReadPrivilegeOnECOs() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) ctx.lookup(AdminType.JNDI_ADMINCLASS)).create();
        AttributeDescriptor[] atts = classes.getAppliedToAttributeDescsForAIType(0L, 12, 6000);
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < atts.length; i++)
            ids.add(atts[i].getID());
        assertTrue(ids.contains(4697), ids.toString());
    }
}
