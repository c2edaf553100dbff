/*
 * Reads two seeded structures through client beans after one administrator login. One test asks
 * the admin class bean for the relational operators of a text attribute. The other loads the
 * administrator user's escalations table through the user bean.
 */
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
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.UserSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * Lists and tables of the seed that clients reach: the relational operators of a text attribute
 * (list 724) and a user's escalations table (11599).
 */
public class SeedListsTablesClientTest {

    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        // The returned InitialContext is kept because the admin class home is looked up through it
        // rather than through JNDILookup.
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    @Test
    public void textAttributeHasTheRelationalOperators() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) ctx.lookup(AdminType.JNDI_ADMINCLASS)).create();
        // Asks for the operators of attribute 1052 on class 6000.
        IDName[] ops = classes.getRelOpsByAttID(0L, 6000, 1052);
        // The ids are collected into a set, so order and duplicates in the returned array do not
        // matter. Only equals and contains must be present; other operators may be there as well.
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < ops.length; i++)
            ids.add(ops[i].getID());
        assertTrue(ids.contains(CMType.RELOP_EQ) && ids.contains(CMType.RELOP_CONTAINS), ids.toString());
    }

    @Test
    public void adminHasNoEscalations() throws Exception {
        UserSession users = ((UserSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_USER.getKey())).create();
        // Loads table 1 of user object 11605/1, which is the administrator, with the same
        // LoadTableParam(0, 100, 0) used for other table loads.
        IBaseClientTable escalations = users.loadTable(0L, new CMObjectKey(11605, 1), 1, new CMWarning(),
                new LoadTableParam(0, 100, 0));
        // An empty table means the seeded administrator has no escalations.
        assertEquals(0, escalations.getRowCtr());
    }
}
