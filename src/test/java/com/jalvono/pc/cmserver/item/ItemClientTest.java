/*
 * Runs the item session bean against a live test server as the administrator, with each test
 * creating its own parts under numbers made unique by a timestamp suffix. Most tests drive the
 * bean's create, table-load, row-append, checkout, delete, copy and configuration calls, then
 * check the results through the bean. Some tests instead read the database directly over JDBC,
 * using the db.url system property and ToolRun credentials. A few seed rows under fixed IDs with
 * ToolRun.sql, or call server-side classes such as the DAO, the price cache and the number sorter
 * in-process. After a part has been changed, tests fetch its current version again instead of
 * reusing the one returned at creation.
 */
package com.jalvono.pc.cmserver.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.SOAEventAdminSession;
import com.jalvono.admin.client.remote.SOAEventAdminSessionHome;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.server.UserCtxUtil;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.util.APDMQuickSortFindNumber;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.webfs.client.IFSLocator;

/**
 * A part created through the Item bean has a cover page (table 0): one row, the part's, readable
 * by the administrator. Parts belong to an unlicensed module, so the cover page shows no
 * attribute columns (AgAdminData keeps only licensed attributes for the client); the part's
 * number is not among them. A second part under a taken number is refused (the item table's
 * unique key makes the insert fail, BaseService then answers that the object exists). A BOM row
 * appended for a component is read back in the BOM and its expanded tree, and the assembly in the
 * component's where-used; setting the row's item number is refused (no modify privilege applies to
 * it). A part is created with the SOA events on. A file goes into a new attachment of a
 * part and its row is checked out once. A deleted part is found only among deleted objects.
 */
public class ItemClientTest {

    /**
     * Runs once before any test, so every later lookup of the item bean happens under the
     * administrator login.
     */
    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Looks up the item bean's home through JNDI and creates a new session on every call. Most
     * tests call it once and keep the session.
     */
    private static ItemSession items() throws Exception {
        return ((ItemSessionHome) JNDILookup.getInstance()
                .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM.getKey())).create();
    }

    /**
     * The false flag leaves deleted objects out, so this throws for a soft-deleted part, as
     * aDeletedPartIsFoundOnlyAmongDeletedObjects shows. Mutating calls need the current version,
     * so fetch it after any earlier change rather than using CMObjectID.getVersion from creation.
     */
    private static int version(ItemSession items, CMObjectID id) throws Exception {
        return items.findObjectByKey(0L, id.getKey(), false).getVersion();
    }

    @Test
    public void partCoverPageLoads() throws Exception {
        ItemSession items = items();
        // The millisecond suffix keeps the number new on every run, because a reused number is
        // refused (see aTakenNumberIsRefused).
        String number = "IC-" + System.currentTimeMillis();
        CMObjectID id = items.createObjectByNumber(0L, 10141, number);
        assertNotNull(id);
        CMObjectKey key = new CMObjectKey(id.getObjClass(), id.getObjectID());
        IBaseClientTable table = items.loadTable(0L, key, 0, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertNotNull(table);
        // Exactly one row with none missing: the cover page row is the part itself, checked by its
        // object ID below.
        assertEquals(1, table.getRowCtr());
        assertEquals(0, table.getRowMissing());
        assertEquals(id.getObjectID(), table.getRowByIndex(0).getObjID());
        // A freshly created part has no rows in either table.
        for (int t : new int[] { 16, 17 }) // quality, aggregate substances
            assertEquals(0, items.loadTable(0L, key, t, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    @Test
    public void aTakenNumberIsRefused() throws Exception {
        ItemSession items = items();
        String number = "ID-" + System.currentTimeMillis();
        items.createObjectByNumber(0L, 10141, number);
        // The second create uses the same string, so it must fail as a CMAppException carrying
        // error ID 403, not as a raw SQL error.
        CMAppException e = assertThrows(CMAppException.class, () -> items.createObjectByNumber(0L, 10141, number));
        assertEquals(403, e.getErrorID());
    }

    @Test
    public void bomRowIsReadBackInTheExpandedTree() throws Exception {
        ItemSession items = items();
        // The two prefixes differ, so the numbers differ even when both timestamps fall in the
        // same millisecond.
        String number = "IB-" + System.currentTimeMillis(), childNumber = "IK-" + System.currentTimeMillis();
        CMObjectID id = items.createObjectByNumber(0L, 10141, number);
        CMObjectID child = items.createObjectByNumber(0L, 10141, childNumber);
        // Table 3 is the BOM. Passing the child's key as the row's object makes the row point at
        // the component. The creation-time version is still current because nothing has changed
        // the part yet.
        items.appendUpdateRow(0L, id.getKey(), id.getVersion(), 3, new CMWarning(), null, null, child.getKey());
        int childID = items.findObjectByNumber(0L, childNumber, false).getObjectID();
        IBaseClientTable bom = items.loadTable(0L, id.getKey(), 3, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(1, bom.getRowCtr());
        assertEquals(childID, bom.getRowByIndex(0).getObjID());
        // The root node stands for the assembly; its only child's data must be the component's
        // row.
        IBaseTree tree = items.getExpandedTree(0L, id, 3, new CMWarning(), new LoadTableParam(0, 100, 0), 1);
        assertEquals(1, tree.getRootNode().getChildCount());
        assertEquals(childID, ((IBaseRow) ((IBaseTreeNode) tree.getRootNode().getChildren().get(0)).getData()).getObjID());
        // Table 4 loaded on the component lists its users; column 0 of the single row holds the
        // assembly's number.
        IBaseClientTable whereUsed = items.loadTable(0L, child.getKey(), 4, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(1, whereUsed.getRowCtr());
        assertEquals(number, whereUsed.getRowByIndex(0).getValue(0));
        // A fresh version is needed because the first append changed the part. The attribute-array
        // overload tries to write "X" to attribute 1011 and is refused by message key.
        CMAppException e = assertThrows(CMAppException.class, () -> items.appendUpdateRow(0L, id.getKey(),
                version(items, id), 3, new CMWarning(), null, null, new int[] { 1011 }, new String[] { "X" }));
        assertTrue(e.getMessage().startsWith("APDM_CANNOT_UPDATE_ATT"), e.getMessage());
    }

    /** With the SOA events on, a part is created as with them off; they are switched off again. */
    @Test
    public void aPartIsCreatedWithTheEventsOn() throws Exception {
        // A fresh login returns the naming context used to look up the event admin bean by name.
        SOAEventAdminSession soa = ((SOAEventAdminSessionHome) TestServer.login(TestServer.ADMIN,
                TestServer.ADMIN_PASSWORD).lookup("com.jalvono.admin.server.soaevent.SOAEventAdminSession")).create();
        soa.enableEvents(0L);
        try {
            String number = "IE-" + System.currentTimeMillis();
            CMObjectID id = items().createObjectByNumber(0L, 10141, number);
            assertEquals(id.getObjectID(), items().findObjectByNumber(0L, number, false).getObjectID());
        } finally {
            // Events are switched off in finally so a failed assertion cannot leave them on for
            // other tests.
            soa.disableEvents(0L);
        }
    }

    /** A blank row is appended as the price bean appends one: the version, then the table. */
    @Test
    public void appendRowTakesTheVersionBeforeTheTable() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IA-" + System.currentTimeMillis());
        // With no values, appendRow adds a blank row; the version argument comes before the table
        // index 3.
        items.appendRow(0L, id.getKey(), version(items, id), 3, new CMWarning(), null, null);
        assertEquals(1, items.loadTable(0L, id.getKey(), 3, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    /** The commit of a BOM row leaves the part's rollup trigger (written after the commit). */
    @Test
    public void aBomRowLeavesTheSmartRollupTrigger() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IT-" + System.currentTimeMillis());
        CMObjectID child = items.createObjectByNumber(0L, 10141, "IU-" + System.currentTimeMillis());
        // The creation-time version is still current here, as no earlier call has changed the
        // part.
        items.appendUpdateRow(0L, id.getKey(), id.getVersion(), 3, new CMWarning(), null, null, child.getKey());
        // Queries the table directly, because the trigger row is written after the commit and is
        // not exposed through the bean.
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             ResultSet rs = c.createStatement().executeQuery("SELECT CLASS FROM PGC_SMART_ROLLUP_TRIGGER WHERE ID = "
                 + id.getObjectID())) {
            // Fails if no trigger row was written for the assembly's ID.
            assertTrue(rs.next());
            assertEquals(10000, rs.getInt(1));
        }
    }

    @Test
    public void aFileAddedToAPartIsCheckedOutOnce() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IF-" + System.currentTimeMillis());
        byte[] content = "part file".getBytes("UTF-8");
        // The file is checked into the file server first; the returned ID is what links it to the
        // attachment row created below.
        String fileID = IFSLocator.getFileServer().checkIn(null, new ByteArrayInputStream(content), content.length,
                "part.txt");
        // The arrays are parallel, one entry per file: description, file name, a blank value,
        // size, file-server ID and a flag. A single entry in each yields exactly one row.
        IBaseRow[] rows = items.addFiles(0L, id.getKey(), id.getVersion(), new CMWarning(), null, null, 6163, 0, null,
                new String[] { "a file" }, new String[] { "part.txt" }, new String[] { "" },
                new long[] { content.length }, new String[] { fileID }, new int[] { 0 }, false, (String) null);
        assertEquals(1, rows.length);
        int rowID = rows[0].getID();
        // The first checkout succeeds and returns the new version v. Passing v to the second call
        // means the refusal comes from the checkout state, not from a stale version.
        int v = items.checkout(0L, id.getKey(), version(items, id), new CMWarning(), null, null, rowID, (String) null);
        CMAppException e = assertThrows(CMAppException.class,
                () -> items.checkout(0L, id.getKey(), v, new CMWarning(), null, null, rowID, (String) null));
        assertTrue(e.getMessage().startsWith("APDM_ATTACHMENTCHECKEDOUT"), e.getMessage());
    }

    /** A part's attachment row lists its folder's version: the file's name and the version number. */
    @Test
    public void anAttachmentRowListsTheFoldersVersion() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IV-" + System.currentTimeMillis());
        String fileID = IFSLocator.getFileServer().checkIn(null, new ByteArrayInputStream(new byte[1]), 1, "torque.txt");
        IBaseRow[] rows = items.addFiles(0L, id.getKey(), id.getVersion(), new CMWarning(), null, null, 6163, 0, null,
                new String[] { "" }, new String[] { "torque.txt" }, new String[] { "" }, new long[] { 1 },
                new String[] { fileID }, new int[] { 0 }, false, (String) null);
        // Loads the version list of the attachment row just added, with one row for its only
        // version.
        IBaseClientTable versions = items.loadAttachmentVersionsTable(0L, id.getKey(), new CMWarning(), rows[0].getID(), 9999);
        assertEquals(1, versions.getRowCtr());
        assertEquals("torque.txt", versions.getValueByAtt(1046, 0));
        // The version number comes back as the string "1", not as an int.
        assertEquals("1", versions.getValueByAtt(3622, 0));
    }

    @Test
    public void aDeletedPartIsFoundOnlyAmongDeletedObjects() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IX-" + System.currentTimeMillis());
        CMWarning softDelete = new CMWarning();
        // Warning 388 is preset on the CMWarning given to deleteObject. The checks below expect
        // the part to vanish from normal lookup but remain findable when deleted objects are
        // included.
        softDelete.setWarning(388);
        items.deleteObject(0L, id.getKey(), id.getVersion(), softDelete);
        assertThrows(CMAppException.class, () -> items.findObjectByKey(0L, id.getKey(), false));
        assertEquals(id.getObjectID(), items.findObjectByKey(0L, id.getKey(), true).getObjectID());
    }

    @Test
    public void saveAsCopiesThePartUnderTheNewNumber() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IS-" + System.currentTimeMillis());
        String number = "ISC-" + System.currentTimeMillis();
        // The copy keeps class 10141 but takes the new number and the description "copy". It must
        // get its own object ID, and the new number must resolve to it.
        CMObjectID copy = items.saveAs(0L, id.getKey(), id.getVersion(), new CMWarning(), 10141, number, "copy", null,
                null, true);
        assertNotEquals(id.getObjectID(), copy.getObjectID());
        assertEquals(copy.getObjectID(), items.findObjectByNumber(0L, number, false).getObjectID());
    }

    @Test
    public void aBackgroundSaveAsCopyIsFoundByItsNumber() throws Exception {
        ItemSession items = items();
        CMObjectID id = items.createObjectByNumber(0L, 10141, "IG-" + System.currentTimeMillis());
        String number = "IGC-" + System.currentTimeMillis();
        // This overload takes two extra arguments, and the copy is not present when the call
        // returns, so the test polls for it below.
        items.saveAs(0L, id.getKey(), id.getVersion(), new CMWarning(), 10141, number, "copy", null, null, false, 2,
                true);
        CMObjectID copy = null;
        // Polls up to 100 times with a 100 ms pause, about 10 seconds in all. Each miss shows up
        // as a CMAppException, which is swallowed.
        for (int i = 0; copy == null && i < 100; i++) {
            try {
                copy = items.findObjectByNumber(0L, number, false);
            } catch (CMAppException notYet) {
                Thread.sleep(100);
            }
        }
        assertNotNull(copy, "no copy " + number);
    }

    /** Equal leading numbers: the next character decides, and a prefix comes first. */
    @Test
    public void findNumbersSortByTheCharacterAfterEqualNumbers() {
        String[] values = { "10b", "10a", "10" };
        // The proxy answers getList with an empty list and findColumn with 0. Any other method
        // returns values[a[1]], so the sorter's value lookup reads the row index from its second
        // argument.
        IBaseServerTable table = (IBaseServerTable) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IBaseServerTable.class }, (p, m, a) -> m.getName().equals("getList") ? new ArrayList<>()
                : m.getName().equals("findColumn") ? 0 : values[(Integer) a[1]]);
        APDMQuickSortFindNumber sort = new APDMQuickSortFindNumber(table);
        // Worked cases: row 1 "10a" sorts before row 0 "10b"; row 2 "10" sorts before "10a" as its
        // prefix; "10b" does not sort before "10a".
        assertTrue(sort.compare(1, 0));
        assertTrue(sort.compare(2, 1));
        assertFalse(sort.compare(0, 1));
    }

    /** A deleted configuration graph is not saved back from the cache. */
    @Test
    public void aDeletedConfigurationGraphStaysDeleted() throws Exception {
        ItemSession items = items();
        CMObjectID model = items.createObjectByNumber(0L, 10141, "IV-" + System.currentTimeMillis());
        String url = System.getProperty("db.url");
        // Any leftover row 944001 is removed before the XML with ExitType "done" is inserted, so
        // reruns start from the same data.
        ToolRun.sql(url, "DELETE FROM INSTANCES WHERE ID = 944001", "INSERT INTO INSTANCES (ID, DATA) VALUES (944001, "
            + "'<ConfiguratorBOMResponse><ConfigHeader><ExitType>done</ExitType></ConfigHeader></ConfiguratorBOMResponse>')");
        items.saveConfiguration(model, 0, Set.of(944001));
        items.deleteConfiguration(model, 0, Set.of(944001));
        // This second save follows the delete; the check below shows the stored DATA no longer
        // holds the seeded ">done<" marker.
        items.saveConfiguration(model, 0, Set.of(944001));
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             ResultSet rs = c.createStatement().executeQuery("SELECT DATA FROM INSTANCES WHERE ID = 944001")) {
            assertTrue(rs.next());
            assertFalse(rs.getString(1).contains(">done<"), rs.getString(1));
        }
    }

    /** A batch load of revision tables gives each item's rows that item as their source. */
    @Test
    public void batchLoadedRevisionsHaveTheirOwnItemAsSource() throws Exception {
        ItemSession items = items();
        CMObjectID a = items.createObjectByNumber(0L, 10141, "IRA-" + System.currentTimeMillis());
        CMObjectID b = items.createObjectByNumber(0L, 10141, "IRB-" + System.currentTimeMillis());
        // Sets RELEASED = 1 on the REV rows of both parts, directly in the database, before the
        // batch load.
        ToolRun.sql(System.getProperty("db.url"), "UPDATE REV SET RELEASED = 1 WHERE ITEM IN (" + a.getObjectID()
            + ", " + b.getObjectID() + ")");
        // Loads both items in one call; the returned map is keyed by each item's CMObjectID.
        Map tables = ItemRevDAO.getInstance().loadTables(UserCtxUtil.createClientContext(), List.of(a, b));
        BaseRow row = (BaseRow) ((IBaseServerTable) tables.get(b)).getIterator().next();
        // b is second in the list, so a source of a here would mean rows were tagged with the
        // wrong item.
        assertEquals(b.getObjectID(), row.getSourceObjects()[0].getObjectID());
    }

    /** A bulk price load gives a manufacturer part's price to the item of that part. */
    @Test
    public void aBulkPriceLoadGivesAManufacturerPartsPriceToItsItem() throws Exception {
        ItemSession items = items();
        CMObjectID a = items.createObjectByNumber(0L, 10141, "IPA-" + System.currentTimeMillis());
        CMObjectID b = items.createObjectByNumber(0L, 10141, "IPB-" + System.currentTimeMillis());
        // Builds a chain for b: manufacturer part 944101, a MANU_BY link from b (stored as a
        // string) to it, a price 944104 on that part with one price line, and a REV row marked
        // latest for the price. Part a gets no such link.
        ToolRun.sql(System.getProperty("db.url"), "INSERT INTO MANU_PARTS (ID, CLASS, MANU_ID) VALUES (944101, 1483, 944102)",
            "INSERT INTO MANU_BY (ID, AGILE_PART, MANU_PART, CHANGE_IN, CHANGE_OUT) VALUES (944103, '" + b.getObjectID()
                + "', '944101', 0, 0)",
            "INSERT INTO PRICE (ID, SUBCLASS, MFR_PART) VALUES (944104, 10330, 944101)",
            "INSERT INTO PRICELINE (ID, PRICE) VALUES (944105, 944104)",
            "INSERT INTO REV (ID, ITEM, CHANGE, LATEST_FLAG) VALUES (944106, 944104, 0, 1)");
        // The cache is built on a, but the bulk load covers both parts; the first row loaded must
        // name b, the item linked to the priced manufacturer part.
        ItemCachePrice prices = new ItemCachePrice(new ItemCache(a), 15);
        prices.bulkLoadTable(UserCtxUtil.createClientContext(), new CMObjectID[] { a, b });
        assertEquals(b.getObjectID(), ((ItemPriceRow) prices.getIterator().next()).getItemId());
    }

    /** An instance row appended without an object or an item name is refused as not a part. */
    @Test
    public void anInstanceRowWithoutAnItemNameIsRefused() throws Exception {
        ItemSession items = items();
        CMObjectID model = items.createObjectByNumber(0L, 10141, "IM-" + System.currentTimeMillis());
        // Table 27 gets attribute 1002 set to "x" with no object key, and the append is refused by
        // message key.
        CMAppException e = assertThrows(CMAppException.class, () -> items.appendUpdateRow(0L, model.getKey(),
            model.getVersion(), 27, new CMWarning(), null, null, new int[] { 1002 }, new String[] { "x" }));
        assertTrue(e.getMessage().startsWith("VMGT_SELECT_ONLY_PARTS"), e.getMessage());
    }
}
