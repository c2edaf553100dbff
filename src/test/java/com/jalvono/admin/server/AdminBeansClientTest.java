package com.jalvono.admin.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.ADWorkFlowSession;
import com.jalvono.admin.client.remote.ADWorkFlowSessionHome;
import com.jalvono.admin.client.remote.AdminClassSession;
import com.jalvono.admin.client.remote.AdminClassSessionHome;
import com.jalvono.admin.client.remote.AdminHistorySession;
import com.jalvono.admin.client.remote.AdminHistorySessionHome;
import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.AutoNumberSession;
import com.jalvono.admin.client.remote.AutoNumberSessionHome;
import com.jalvono.admin.client.remote.CriteriaSession;
import com.jalvono.admin.client.remote.CriteriaSessionHome;
import com.jalvono.admin.client.remote.EventSession;
import com.jalvono.admin.client.remote.EventSessionHome;
import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.admin.client.remote.ICurrencyFacadeHome;
import com.jalvono.admin.client.remote.LicenseSession;
import com.jalvono.admin.client.remote.LicenseSessionHome;
import com.jalvono.admin.client.remote.PEDashboardSession;
import com.jalvono.admin.client.remote.PEDashboardSessionHome;
import com.jalvono.admin.client.remote.RoleSession;
import com.jalvono.admin.client.remote.RoleSessionHome;
import com.jalvono.admin.client.remote.SOAEventAdminSession;
import com.jalvono.admin.client.remote.SOAEventAdminSessionHome;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.server.uom.remote.IUOMFacade;
import com.jalvono.admin.server.uom.remote.IUOMFacadeHome;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * The admin beans (admin/server/**): a client of the started server looks each up, creates it and
 * reads the dictionary the seed loads. Beans with a key in AGILE_JNDI are found through
 * JNDILookup; the others under their AdminType.JNDI_* names, as admin/client/value/Dictionary
 * looks them up.
 */
public class AdminBeansClientTest {

    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    private static Object home(String jndiName) throws Exception {
        return ctx.lookup(jndiName);
    }

    @Test
    public void adminSessionGivesTheECOClassNode() throws Exception {
        AdminSession admin = ((AdminSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN)).create();
        INode node = admin.getNode(0L, 6000);
        assertEquals(6000, node.getID());
        assertEquals("ECO", node.getAPIName());
    }

    @Test
    public void classBeanListsTheSeededClasses() throws Exception {
        AdminClassSession classes = ((AdminClassSessionHome) home(AdminType.JNDI_ADMINCLASS)).create();
        List names = classes.getClasses(0L).stream().map(String::valueOf).toList();
        assertTrue(names.containsAll(List.of("Parts", "ECO", "Manufacturers", "Manufacturer Parts", "Users",
            "User Groups", "Part Family")), names.toString());
    }

    @Test
    public void workflowBeanGivesTheRoutableECOClassAndItsSubclass() throws Exception {
        ADWorkFlowSession workflows = ((ADWorkFlowSessionHome) home(AdminType.JNDI_WORKFLOW)).create();
        Map routable = workflows.getRoutableClasses(0L);
        assertEquals(1, routable.size());
        Map changes = (Map) routable.values().iterator().next();
        boolean eco = false;
        for (Object c : changes.keySet())
            if (c.toString().equals("ECO (6000)"))
                eco = changes.get(c).toString().equals("[ECO (6141)]");
        assertTrue(eco, routable.toString());
    }

    @Test
    public void criteriaBeanFindsNoPersonalCriteria() throws Exception {
        CriteriaSession criteria = ((CriteriaSessionHome) home(AdminType.JNDI_CRITERIA)).create();
        assertEquals(0, criteria.getAllPersonalCriteria(0L).length);
    }

    @Test
    public void autoNumberBeanFindsNoAutoNumbers() throws Exception {
        AutoNumberSession numbers = ((AutoNumberSessionHome) home(AdminType.JNDI_AUTONUMBER)).create();
        assertEquals(0, numbers.getAllAutoNumbers(0L).size());
    }

    @Test
    public void roleBeanFindsTheAdministratorRole() throws Exception {
        RoleSession roles = ((RoleSessionHome) home(AdminType.JNDI_ROLE)).create();
        // the seed's role the administrator holds (other tests of this JVM may add roles)
        assertTrue(roles.getRoleNodes(0L).toString().contains("Administrator (2000101000)"));
    }

    @Test
    public void licenceBeanSaysTheModulesAreUnlicensed() throws Exception {
        LicenseSession licences = ((LicenseSessionHome) home(AdminType.JNDI_LICENSE)).create();
        assertFalse(licences.isAMLLicensed(0L));
        assertFalse(licences.isProgramLicensed(0L));
    }

    @Test
    public void eventBeanFindsNoEvents() throws Exception {
        EventSession events = ((EventSessionHome) home(AdminType.JNDI_EVENT)).create();
        assertNull(events.getAllEvents(0L)); // none: the node list gives null rather than an empty list
    }

    @Test
    public void soaEventBeanFindsNoEventTypes() throws Exception {
        SOAEventAdminSession soa = ((SOAEventAdminSessionHome) home("com.jalvono.admin.server.soaevent.SOAEventAdminSession")).create();
        assertEquals(0, soa.getSOAEventTypeNodes(0L).size());
    }

    @Test
    public void historyBeanFindsNoAdminHistory() throws Exception {
        AdminHistorySession history = ((AdminHistorySessionHome) home(AdminType.JNDI_HISTORY)).create();
        assertEquals(0, history.getHistory(0L).length);
    }

    @Test
    public void dashboardBeanFindsNoTabs() throws Exception {
        PEDashboardSession dashboard = ((PEDashboardSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_DASHBOARD)).create();
        assertEquals(0, dashboard.getAllTabs().size());
    }

    @Test
    public void currencyBeanConvertsTheOrganisationsBaseCurrencyToItselfAtOne() throws Exception {
        ICurrencyFacade currency = ((ICurrencyFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE)).create();
        assertEquals(1.0, currency.getConversionRate(1, 1, 1, new Date()), 0.0);
    }

    @Test
    public void uomBeanFindsNoUOMFamilies() throws Exception {
        IUOMFacade uom = ((IUOMFacadeHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_UOM)).create();
        assertEquals(0, uom.loadUOMFamilies(0L).size());
    }
}
