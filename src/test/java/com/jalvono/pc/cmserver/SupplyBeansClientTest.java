/*
 * Drives the supply-side session beans from a client logged in as the administrator. Each test
 * looks up a bean home through JNDI, creates objects whose numbers carry the current time so that
 * objects of earlier runs do not clash, then reads them back by number, by name or through
 * loadTable. The helpers home, table, coverPageRows and update wrap the lookup, a table load of up
 * to 100 rows, and a one-cell cover-page update, so a test only passes the table or attribute id.
 * Two tests check the server's results directly in the database over JDBC, using the db.url system
 * property and the tool credentials.
 */
package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.remote.CustomerSession;
import com.jalvono.common.client.remote.CustomerSessionHome;
import com.jalvono.common.client.remote.FolderSession;
import com.jalvono.common.client.remote.FolderSessionHome;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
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
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * Folder, manufacturer, manufacturer part, part family, price, supplier, site and customer beans:
 * a client of the started server looks each up, creates an object by its number (a manufacturer
 * part's is "manufacturer::part", a supplier's and a customer's "number::name"), finds it by its
 * number and loads its cover page (table 0), one row. The seed holds the administrator and the
 * classes, and no objects of these kinds. Past the create, a field the administrator's modify
 * privilege applies to is updated, and page two and the history load. Manufacturer parts added to
 * a part's manufacturers table read back there and show the part in their where-used.
 */
public class SupplyBeansClientTest {

    /**
     * Logs in once for the whole class, so the bean homes looked up afterwards act as the
     * administrator.
     */
    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Resolves a bean home from its JNDI key; callers cast it to the matching home type and call
     * create to get a session.
     */
    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /** The rows of the object's cover page (table 0) as its bean loads them. */
    private static int coverPageRows(IBaseBean bean, CMObjectID id) throws Exception {
        // Builds the key from class and object id rather than using id.getKey(), loads with the
        // same LoadTableParam as table, and returns only the row counter, so a loaded cover page
        // yields 1.
        return bean.loadTable(0L, new CMObjectKey(id.getObjClass(), id.getObjectID()), 0, new CMWarning(),
                new LoadTableParam(0, 100, 0)).getRowCtr();
    }

    /**
     * Loads any table of the object by its number; tests pass ids such as 4, 5, 9 or 11 and then
     * read the row count or single cells.
     */
    static IBaseClientTable table(IBaseBean bean, CMObjectID id, int table) throws Exception {
        return bean.loadTable(0L, id.getKey(), table, new CMWarning(), new LoadTableParam(0, 100, 0));
    }

    /** Updates one attribute of the object's cover page (table 0). */
    static void update(IBaseBean bean, CMObjectID id, int attID, String value) throws Exception {
        // Sends the version held in id together with a single attribute and a single text cell;
        // the attribute id appears both as the changed column and in the last array. Because the
        // version comes from id, the status test passes an id freshly returned by find on every
        // update.
        bean.updateRow(0L, id.getKey(), id.getVersion(), 0, new CMWarning(), null, null, id.getObjectID(),
                new int[] { attID }, new VOCell[] { new VOCellText(value) }, new int[] { attID });
    }

    @Test
    public void folderBeanGivesTheAdminsHomeFolder() throws Exception {
        FolderSession folders = ((FolderSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_FOLDER)).create();
        // The home folder's user must be user 1, the administrator logged in before all tests.
        VOHomeFolder home = folders.getHomeFolder(0L);
        assertNotNull(home);
        assertEquals(1, home.getUser().getObjID());
    }

    @Test
    public void mfrBeanCreatesAManufacturerAndFindsIt() throws Exception {
        MfrSession mfrs = ((MfrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFR)).create();
        String name = "M-" + System.currentTimeMillis();
        // The find uses a different id (1442) than the create, so a match shows that the lookup by
        // number reaches the same object.
        CMObjectID id = mfrs.createObjectByNumber(0L, 2000100225, name);
        assertEquals(id.getObjectID(), mfrs.findObjectByNumber(0L, 1442, name, false).getObjectID());
        assertEquals(1, coverPageRows(mfrs, id));
    }

    @Test
    public void mfrPartBeanCreatesAManufacturerPartAndFindsIt() throws Exception {
        MfrSession mfrs = ((MfrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFR)).create();
        MfrPartSession parts = ((MfrPartSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFRPART)).create();
        String mfr = "MM-" + System.currentTimeMillis();
        mfrs.createObjectByNumber(0L, 2000100225, mfr);
        // The part number joins the manufacturer's number and the part's with '::', so the
        // manufacturer created just above has to exist first.
        CMObjectID id = parts.createObjectByNumber(0L, 2000100325, mfr + "::MP-1");
        assertEquals(id.getObjectID(), parts.findObjectByNumber(0L, 1483, mfr + "::MP-1", false).getObjectID());
        assertEquals(1, coverPageRows(parts, id));
        // Changes one cover-page field before page two (table 4) is read; page two must still load
        // one row.
        update(parts, id, 3566, "Resistor");
        assertEquals(1, table(parts, id, 4).getRowCtr()); // page two
    }

    @Test
    public void mfrPartsAddedToAPartReadBackAndShowThePartWhereUsed() throws Exception {
        MfrSession mfrs = ((MfrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFR)).create();
        MfrPartSession parts = ((MfrPartSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_MFRPART)).create();
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        String mfr = "MA-" + System.currentTimeMillis();
        mfrs.createObjectByNumber(0L, 2000100225, mfr);
        CMObjectID[] mps = { parts.createObjectByNumber(0L, 2000100325, mfr + "::A-1"),
                parts.createObjectByNumber(0L, 2000100325, mfr + "::A-2") };
        CMObjectID part = items.createObjectByNumber(0L, 10141, "PM-" + System.currentTimeMillis());
        // Appends both manufacturer parts to table 9 of the part in one call; the warning array
        // and the two other key arrays have length two, one null slot per appended row.
        items.bulkAppendUpdateRow(0L, part.getKey(), part.getVersion(), 9, new CMWarning[2], new CMObjectKey[2],
                new CMObjectKey[2], new CMObjectKey[] { mps[0].getKey(), mps[1].getKey() });
        IBaseClientTable manufacturers = table(items, part, 9);
        assertEquals(2, manufacturers.getRowCtr());
        for (int i = 0; i < 2; i++) {
            // The test expects the rows in append order: row i joins attributes 1902 and 1946 with
            // '::' to rebuild the number given at create, e.g. mfr::A-1 for i = 0.
            assertEquals(mfr + "::A-" + (i + 1), manufacturers.getValueByAtt(1902, i) + "::" + manufacturers.getValueByAtt(1946, i));
            // Table 1 of each manufacturer part is its where-used list, and its first row must be
            // the part.
            assertEquals(part.getObjectID(), table(parts, mps[i], 1).getRowByIndex(0).getObjID()); // where-used
        }
    }

    @Test
    public void partFamilyBeanCreatesPartFamiliesAndListsThem() throws Exception {
        PartFamilySession families = ((PartFamilySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PARTFAMILY)).create();
        String name = "PF-" + System.currentTimeMillis();
        CMObjectID a = families.createObjectByNumber(0L, 2000004594, name + "A");
        CMObjectID b = families.createObjectByNumber(0L, 2000004594, name + "B");
        assertEquals(b.getObjectID(), families.findObjectByNumber(0L, 2000004409, name + "B", false).getObjectID());
        // Collects the listed ids into a set, so the check below ignores order and any families
        // other tests created.
        Set<Integer> listed = new HashSet<Integer>();
        for (IDName family : families.getAllPartFamilies(0L, 2000004409, 0))
            listed.add(family.getID());
        assertTrue(listed.contains(a.getObjectID()) && listed.contains(b.getObjectID()), listed.toString());
        assertEquals(1, coverPageRows(families, a));
        update(families, a, 2000004285, "Resistors"); // passes the modify check; unlicensed, so no value shows
        // Creating again with the first family's number must fail, and the exception's resource
        // key must name the duplicate.
        CMAppException e = assertThrows(CMAppException.class, () -> families.createObjectByNumber(0L, 2000004594, name + "A"));
        assertEquals("APDM_OBJECTALREADYEXISTS", e.getResourceKey().getKey());
    }

    @Test
    public void priceBeanCreatesAPriceAndFindsIt() throws Exception {
        PriceSession prices = ((PriceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PRICE)).create();
        String number = "PR-" + System.currentTimeMillis();
        CMObjectID id = prices.createObjectByNumber(0L, 2000107075, number);
        // The price bean finds by number alone, without the class id the other beans take.
        assertEquals(id.getObjectID(), prices.findObjectByNumber(0L, number, false).getObjectID());
        assertEquals(1, coverPageRows(prices, id));
        assertEquals(0, table(prices, id, 5).getRowCtr()); // price lines
    }

    /** Prices created at the same time from several clients each keep their own program. */
    @Test
    public void pricesCreatedAtOnceKeepTheirOwnProgram() throws Exception {
        // The trailing dash separates the prefix from the program, so each number reads prefix +
        // program + '-' + i, e.g. PT-...-103-7.
        String number = "PT-" + System.currentTimeMillis() + "-";
        // Eight tasks each create ten prices, 80 in all; each task uses its own program, from 100
        // to 107.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Object>> creates = new ArrayList<>();
        for (int t = 0; t < 8; t++) {
            // A three-digit program, held in an effectively final local so the lambda can capture
            // it.
            int program = 100 + t;
            creates.add(pool.submit(() -> {
                // Each task logs in again on its pool thread before looking up the bean.
                TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
                PriceSession prices = ((PriceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PRICE)).create();
                for (int i = 0; i < 10; i++)
                    prices.createObjectByNumber(0L, 2000107075, number + program + "-" + i, null, null, null, null,
                            program, null);
                return null;
            }));
        }
        // get waits for each task and rethrows any failure it had, wrapped, so a failed create
        // fails the test before the database is read.
        for (Future<Object> create : creates)
            create.get();
        pool.shutdown();
        // Reads the rows straight from the PRICE table, matching every number that starts with
        // this run's prefix.
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement("SELECT PRICE_NUMBER, PROGRAM FROM PRICE WHERE PRICE_NUMBER LIKE ?")) {
            ps.setString(1, number + "%");
            ResultSet rs = ps.executeQuery();
            int rows = 0;
            // The three characters after the prefix are the program the creating task used, and
            // the PROGRAM column must equal them; the number is the failure message. Example:
            // PT-...-104-3 gives 104.
            for (; rs.next(); rows++)
                assertEquals(rs.getString(1).substring(number.length(), number.length() + 3), rs.getString(2), rs.getString(1));
            // Exactly 80 rows means every create of the eight tasks arrived, and no more.
            assertEquals(80, rows);
        }
    }

    @Test
    public void aPriceSavedAsANumberWithAnApostropheIsFoundByThatNumber() throws Exception {
        PriceSession prices = ((PriceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PRICE)).create();
        CMObjectID id = prices.createObjectByNumber(0L, 2000107075, "PS-" + System.currentTimeMillis());
        String number = "PS'C-" + System.currentTimeMillis();
        // Save As copies the price under a number holding an apostrophe; the find by that exact
        // number must return the copy, not the original.
        CMObjectID copy = prices.saveAs(0L, id.getKey(), id.getVersion(), new CMWarning(), 2000107075, number, "copy",
                null, null, true);
        assertEquals(copy.getObjectID(), prices.findObjectByNumber(0L, number, false).getObjectID());
    }

    @Test
    public void supplierBeanCreatesASupplierAndFindsIt() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        String number = "SUP-" + System.currentTimeMillis();
        // The create string is number::name, while the find with 17570 takes only the number part.
        CMObjectID id = suppliers.createObjectByNumber(0L, 2000107035, number + "::Supplier " + number);
        assertEquals(id.getObjectID(), suppliers.findObjectByNumber(0L, 17570, number, false).getObjectID());
        assertEquals(1, coverPageRows(suppliers, id));
        // Sums the two row counts, so one assertion checks that both tables are empty.
        assertEquals(0, table(suppliers, id, 5).getRowCtr() + table(suppliers, id, 11).getRowCtr()); // RFQ routing, QCRs
    }

    /** The supplier list the bean reads (by name, and all supplier lites) follows a create and a rename. */
    @Test
    public void aRenamedSupplierIsListedUnderItsNewName() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        String number = "SR-" + System.currentTimeMillis();
        CMObjectID id = suppliers.createObjectByNumber(0L, 2000107035, number + "::Old " + number);
        // getObjectsByName matches the name part; after attribute 17523 is updated, the new name
        // finds the object and the old name gives null rather than an empty array.
        assertEquals(id.getObjectID(), suppliers.getObjectsByName(0L, "Old " + number)[0].getObjectID());
        update(suppliers, id, 17523, "New " + number);
        assertEquals(id.getObjectID(), suppliers.getObjectsByName(0L, "New " + number)[0].getObjectID());
        assertEquals(null, suppliers.getObjectsByName(0L, "Old " + number));
    }

    /** A new supplier is inactive (10900); its status set active (10899) and back reads back on the cover page. */
    @Test
    public void aSuppliersStatusSetActiveAndBackReadsBack() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        String number = "SS-" + System.currentTimeMillis();
        CMObjectID id = suppliers.createObjectByNumber(0L, 2000107035, number + "::Status " + number);
        for (int status : new int[] { 10899, 10900 }) {
            // Passes the id returned by find rather than the one from create, and sends the status
            // as the text of its id.
            update(suppliers, suppliers.findObjectByNumber(0L, 17570, number, false), 17525, String.valueOf(status));
            // The cover-page cell of 17525 must carry the id just set, first 10899 and then 10900.
            assertEquals(status, table(suppliers, id, 0).getCellValueByAtt(17525, 0).getID());
        }
    }

    /** The administrator deletes a supplier and a customer; each is then found as deleted. */
    @Test
    public void adminDeletesASupplierAndACustomer() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        CustomerSession customers = ((CustomerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_CUSTOMER)).create();
        String number = "SD-" + System.currentTimeMillis();
        CMObjectID s = suppliers.createObjectByNumber(0L, 2000107035, number + "::Deleted " + number);
        CMObjectID c = customers.createObjectByNumber(0L, 2000107055, number + "::Deleted " + number);
        // Both deletes get the same warning object with 388 set; the finds below pass true so
        // deleted objects are still returned, and each must report isDeleted.
        CMWarning softDelete = new CMWarning();
        softDelete.setWarning(388);
        suppliers.deleteObject(0L, s.getKey(), s.getVersion(), softDelete);
        customers.deleteObject(0L, c.getKey(), c.getVersion(), softDelete);
        assertTrue(suppliers.findObjectByNumber(0L, 17570, number, true).isDeleted());
        assertTrue(customers.findObjectByNumber(0L, 4983, number, true).isDeleted());
    }

    /** A supplier on a manufacturer's line card (object type 1) is qualified for that manufacturer. */
    @Test
    public void aManufacturerLineCardQualifiesItsSupplier() throws Exception {
        SupplierSession suppliers = ((SupplierSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SUPPLIER)).create();
        String number = "SQ-" + System.currentTimeMillis();
        int supplier = suppliers.createObjectByNumber(0L, 2000107035, number + "::Qualified " + number).getObjectID();
        // Inserts a line-card row by hand, using the new supplier's id as row key, object key and
        // supplier key; object type 1, line type 2, site 7 and rating '1' are fixed in the
        // statement.
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             PreparedStatement ps = c.prepareStatement("INSERT INTO BUYER_LINE_CARD (BLC_PK, BLC_OBJECT_FK, BLC_OBJECT_TYPE,"
                 + " BLC_LINE_TYPE, BLC_SITE_FK, BLC_RATING, BLC_SUPPLIER_FK) VALUES (?, ?, 1, 2, 7, '1', ?)")) {
            ps.setInt(1, supplier);
            ps.setInt(2, supplier); // the manufacturer key
            ps.setInt(3, supplier);
            ps.executeUpdate();
        }
        PrimaryKey key = new PrimaryKey(supplier);
        // Asks for suppliers qualified for that key at site 7 with line type 1; the result must
        // map the key to a list holding just that key.
        assertEquals(Collections.singletonMap(key, java.util.Arrays.asList(key)), suppliers.getQualifiedMfrSuppliers(
                Collections.singletonList(key), Collections.singletonList(key), new PrimaryKey(7), Collections.singletonList(1)));
    }

    @Test
    public void siteBeanCreatesASiteAndFindsIt() throws Exception {
        SiteSession sites = ((SiteSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SITE)).create();
        String name = "S-" + System.currentTimeMillis();
        CMObjectID id = sites.createObjectByNumber(0L, 11765, name);
        // The site bean, like the price bean, finds by number without a class id.
        assertEquals(id.getObjectID(), sites.findObjectByNumber(0L, name, false).getObjectID());
        assertEquals(1, coverPageRows(sites, id));
    }

    @Test
    public void siteNameUpdateTheCoverPageDoesNotCarryKeepsTheName() throws Exception {
        SiteSession sites = ((SiteSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_SITE)).create();
        String name = "SN-" + System.currentTimeMillis();
        CMObjectID id = sites.createObjectByNumber(0L, 11765, name);
        update(sites, id, 11882, "Other " + name); // the unlicensed site table has no columns
        // The old name still finds the site, so the update left the name as it was.
        assertEquals(id.getObjectID(), sites.findObjectByNumber(0L, name, false).getObjectID());
    }

    @Test
    public void customerListHoldsANewCustomerOnce() throws Exception {
        CustomerSession customers = ((CustomerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_CUSTOMER)).create();
        String number = "CL-" + System.currentTimeMillis();
        int id = customers.createObjectByNumber(0L, 2000107055, number + "::List " + number).getObjectID();
        // Counts the entries carrying the new id among all customers; exactly one means the
        // customer is listed and not repeated.
        assertEquals(1, java.util.Arrays.stream(customers.getAllCustomers(0L)).filter(c -> c.getID() == id).count());
    }

    @Test
    public void customerBeanCreatesACustomerAndFindsIt() throws Exception {
        CustomerSession customers = ((CustomerSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_CUSTOMER)).create();
        String number = "C-" + System.currentTimeMillis();
        CMObjectID id = customers.createObjectByNumber(0L, 2000107055, number + "::Customer " + number);
        assertEquals(id.getObjectID(), customers.findObjectByNumber(0L, 4983, number, false).getObjectID());
        assertEquals(1, coverPageRows(customers, id));
        // Renames through attribute 5111 and reads the new value back from the cover page before
        // the other tables are loaded.
        update(customers, id, 5111, "Renamed " + number);
        assertEquals("Renamed " + number, table(customers, id, 0).getValueByAtt(5111, 0));
        assertEquals(1, table(customers, id, 3).getRowCtr()); // page two
        assertEquals(2, table(customers, id, 2).getRowCtr()); // history: the create and the update
        assertEquals(0, table(customers, id, 7).getRowCtr()); // related QCRs
    }
}
