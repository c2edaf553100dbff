package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.CustomerSession;
import com.jalvono.common.client.remote.CustomerSessionHome;
import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.FolderSessionHome;
import com.jalvono.common.client.remote.MfrPartSession;
import com.jalvono.common.client.remote.MfrPartSessionHome;
import com.jalvono.common.client.remote.MfrSession;
import com.jalvono.common.client.remote.MfrSessionHome;
import com.jalvono.common.client.remote.PartFamilySession;
import com.jalvono.common.client.remote.PartFamilySessionHome;
import com.jalvono.common.client.remote.PriceSession;
import com.jalvono.common.client.remote.PriceSessionHome;
import com.jalvono.common.client.remote.SiteSession;
import com.jalvono.common.client.remote.SiteSessionHome;
import com.jalvono.common.client.remote.SupplierSession;
import com.jalvono.common.client.remote.SupplierSessionHome;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * Folder, manufacturer, manufacturer part, part family, price, supplier, site and customer beans:
 * a client of the started server looks each up, creates it and reads. The seed holds the
 * administrator and the classes, and no objects of these kinds.
 */
public class SupplyBeansClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    private static void assertNotFound(CMAppException e) {
        assertEquals("APDM_OBJECTNOTFOUND", e.getResourceKey().getKey());
    }

    @Test
    public void folderBeanGivesTheAdminsHomeFolder() throws Exception {
        FolderSession folders = ((FolderSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_FOLDER)).create();
        VOHomeFolder home = folders.getHomeFolder(0L);
        assertNotNull(home);
        assertEquals(1, home.getUser().getObjID());
    }

    @Test
    public void mfrBeanFindsNoManufacturerInTheSeed() throws Exception {
        final MfrSession mfrs = ((MfrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFR)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> mfrs.findObjectByNumber(0L, 1442, "M00001", false)));
    }

    @Test
    public void mfrPartBeanFindsNoManufacturerPartInTheSeed() throws Exception {
        final MfrPartSession parts = ((MfrPartSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFRPART)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> parts.findObjectByNumber(0L, 1483, "M00001::MP00001", false)));
    }

    @Test
    public void partFamilyBeanFindsNoPartFamilies() throws Exception {
        PartFamilySession families = ((PartFamilySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PARTFAMILY)).create();
        IDName[] all = families.getAllPartFamilies(0L, 10141, 0);
        assertNull(all); // none: the service gives null rather than an empty array
    }

    @Test
    public void priceBeanFindsNoPriceInTheSeed() throws Exception {
        final PriceSession prices = ((PriceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PRICE)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> prices.findObjectByNumber(0L, "PR00001", false)));
    }

    @Test
    public void supplierBeanListsNoSuppliers() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        assertEquals(0, suppliers.getAllSuppliers(0L).length);
    }

    @Test
    public void siteBeanFindsNoSiteInTheSeed() throws Exception {
        final SiteSession sites = ((SiteSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SITE)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> sites.findObjectByNumber(0L, "S00001", false)));
    }

    @Test
    public void customerBeanListsNoCustomers() throws Exception {
        CustomerSession customers = ((CustomerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_CUSTOMER)).create();
        assertEquals(0, customers.getAllCustomers(0L).length);
    }
}
