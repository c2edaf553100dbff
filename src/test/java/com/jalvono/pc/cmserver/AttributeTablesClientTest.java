package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * An attribute's table is the ID of its attribute group under 800 (the class's table node
 * inherits the group): the part's title block attributes are in table 801, a change's affected
 * items attributes in table 809.
 */
public class AttributeTablesClientTest {

    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        // The login's context serves the admin class session lookup below.
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    @Test
    public void partDescriptionUpdatePassesTheModifyCheck() throws Exception {
        // the modify privilege applies to the description (1002, table 801), so the update is not
        // refused; parts are unlicensed, so the part's row has no columns and takes no value
        ItemSession items = ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
        // The number carries the current time, so repeated runs create a new object rather than
        // hit an existing number.
        CMObjectID id = items.createObjectByNumber(0L, 10141, "AT-" + System.currentTimeMillis());
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        // Description 1002 is set to "Bracket". The returned row is checked, not the stored value.
        IBaseRow row = items.updateRow(0L, key, 0, 0, new CMWarning(), null, null, id.getObjectID(),
                new int[] { 1002 }, new String[] { "Bracket" });
        assertEquals(id.getObjectID(), row.getObjID());
        assertEquals(0, row.getCellCtr());
    }

    @Test
    public void affectedItemsAttributesApplyToAReadPrivilegeOnECOs() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) ctx.lookup(AdminType.JNDI_ADMINCLASS)).create();
        // Privilege 12 on class 6000 (ECO): the attributes it can apply to must include 4697 from
        // the affected items table.
        AttributeDescriptor[] atts = classes.getAppliedToAttributeDescsForAIType(0L, 12, 6000);
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < atts.length; i++)
            ids.add(atts[i].getID());
        assertTrue(ids.contains(4697), ids.toString());
    }
}
