/*
 * Checks, against a running server, the session beans for QCRs, problem reports, saved searches,
 * specifications, substances, declarations, commodities and ship-tos. A single administrator login
 * runs before the tests. Each test then looks up a bean home through the JNDI helper, creates a
 * session from it, and calls find, create or list methods. Finds by a number the seed lacks must
 * fail with the APDM_OBJECTNOTFOUND resource key. The QCR and problem report tests share
 * createFindRead, which creates an object under a fresh number, finds it back and counts rows on
 * two of its tables.
 */
package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.CommoditySession;
import com.jalvono.common.client.remote.CommoditySessionHome;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.MaterialDeclarationSession;
import com.jalvono.common.client.remote.MaterialDeclarationSessionHome;
import com.jalvono.common.client.remote.PSRSession;
import com.jalvono.common.client.remote.PSRSessionHome;
import com.jalvono.common.client.remote.QCRSession;
import com.jalvono.common.client.remote.QCRSessionHome;
import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.remote.QuerySessionHome;
import com.jalvono.common.client.remote.RegulationSession;
import com.jalvono.common.client.remote.RegulationSessionHome;
import com.jalvono.common.client.remote.ShipToSession;
import com.jalvono.common.client.remote.ShipToSessionHome;
import com.jalvono.common.client.remote.SubstanceSession;
import com.jalvono.common.client.remote.SubstanceSessionHome;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * Quality (QCR, PSR), saved-search, compliance (specification, substance, declaration), commodity
 * and ship-to beans: a client of the started server looks each up, creates it and reads. The seed
 * holds none of these objects; a problem report and a QCR are created by a number, found by it and
 * their cover page and history load.
 */
public class QualityComplianceBeansClientTest {

    /**
     * Runs once before any test, so every home lookup and bean call below happens after the
     * administrator has logged in.
     */
    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Returns the home as a plain Object; each caller casts it to the home interface it expects
     * before calling create().
     */
    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /**
     * Only the resource key is compared, not the message or error id, so any failure carrying
     * APDM_OBJECTNOTFOUND passes.
     */
    private static void assertNotFound(CMAppException e) {
        assertEquals("APDM_OBJECTNOTFOUND", e.getResourceKey().getKey());
    }

    /** Creates an object of the subclass by a new number, finds it by that number and reads its cover page and history. */
    private static void createFindRead(IBaseBean bean, int subClass, int objClass, int historyTable) throws Exception {
        // A subclass of 2000116965 gives "Q-2000116965-" followed by the current milliseconds, so
        // reruns against the same database do not hit numbers made earlier. Two calls in the same
        // millisecond for the same subclass would produce the same number.
        String number = "Q-" + subClass + "-" + System.currentTimeMillis();
        CMObjectID id = bean.createObjectByNumber(0L, subClass, number);
        // The find is done under objClass rather than the subclass used to create. The check
        // passes only if the lookup by number returns the object id that the create returned.
        assertEquals(id.getObjectID(), bean.findObjectByNumber(0L, objClass, number, false).getObjectID());
        // The key is built from the class and id that the create call reported, not from the
        // subclass the caller passed.
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        // Table 0 of a freshly created object must hold exactly one row.
        assertEquals(1, bean.loadTable(0L, key, 0, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
        // The table index the caller passes as history must also hold exactly one row right after
        // the create.
        assertEquals(1, bean.loadTable(0L, key, historyTable, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    @Test
    public void qcrBeanCreatesAQCRAndFindsIt() throws Exception {
        final QCRSession qcrs = ((QCRSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_QCR)).create();
        // Runs before the create, so it proves only that this fixed number is absent. The lambda
        // can capture qcrs because the variable is final.
        assertNotFound(assertThrows(CMAppException.class, () -> qcrs.findObjectByNumber(0L, "QCR00001", false)));
        // The subclass is passed to create, 4428 is the class passed to find, and 2 is the table
        // index checked for one row.
        createFindRead(qcrs, 2000116965, 4428, 2);
    }

    @Test
    public void psrBeanCreatesAProblemReportAndFindsIt() throws Exception {
        final PSRSession psrs = ((PSRSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PSR)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> psrs.findObjectByNumber(0L, "PSR00001", false)));
        createFindRead(psrs, 2000116955, 4878, 6);
        // An empty number is refused with APDM_EMPTYNAMEGIVEN rather than a not-found key. The
        // call comes after createFindRead, so the same session has already served a create and a
        // find.
        CMAppException e = assertThrows(CMAppException.class, () -> psrs.createObjectByNumber(0L, 2000116955, ""));
        assertEquals("APDM_EMPTYNAMEGIVEN", e.getResourceKey().getKey());
    }

    @Test
    public void queryBeanFindsNoSavedSearchInTheSeed() throws Exception {
        final QuerySession queries = ((QuerySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_QUERY)).create();
        // A saved search is looked up by key (class 5, id 1) rather than by number, and the same
        // not-found key is expected.
        assertNotFound(assertThrows(CMAppException.class, () -> queries.findObjectByKey(0L, new CMObjectKey(5, 1), false)));
    }

    @Test
    public void regulationBeanFindsNoSpecificationInTheSeed() throws Exception {
        final RegulationSession specs = ((RegulationSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REGULATION)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> specs.findObjectByNumber(0L, "SPEC00001", false)));
    }

    @Test
    public void substanceBeanFindsNoSubstanceInTheSeed() throws Exception {
        final SubstanceSession substances = ((SubstanceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUBSTANCE)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> substances.findObjectByNumber(0L, "SUB00001", false)));
    }

    @Test
    public void declarationBeanFindsNoDeclarationInTheSeed() throws Exception {
        final MaterialDeclarationSession mds = ((MaterialDeclarationSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MATERIAL_DECLARATION)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> mds.findObjectByNumber(0L, "MD00001", false)));
    }

    @Test
    public void commodityBeanListsNoCommodities() throws Exception {
        CommoditySession commodities = ((CommoditySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_COMMODITY)).create();
        // Only undeleted commodities are requested, and the list must be empty.
        assertEquals(0, commodities.getAllCommodities(0L, CommoditySession.SELECT_UNDELETED).size());
    }

    @Test
    public void shipToBeanListsNoShipTos() throws Exception {
        ShipToSession shipTos = ((ShipToSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SHIPTO)).create();
        // Ship-tos come back as an array, so its length is checked instead of a size.
        assertEquals(0, shipTos.getAllShipTos(0L).length);
    }
}
