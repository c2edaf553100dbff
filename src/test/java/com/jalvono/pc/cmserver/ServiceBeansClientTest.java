/*
 * Tests the report, reference, admin object, outbound package, program, activity, notification and
 * event manager beans against a running server after one administrator login. Each test looks its
 * home up through home() and creates a session from it. Most tests create an object under a
 * timestamped number or name, find it back and check row counts or attribute values. Table reads
 * and attribute updates after the create go through SupplyBeansClientTest.table and
 * SupplyBeansClientTest.update. The reference preview test starts an HTTP service on a free port,
 * points the refobject.ws.port property at it, and stops the service in a finally block.
 */
package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ClassDescriptor;
import com.jalvono.common.client.remote.AdminObjectsSession;
import com.jalvono.common.client.remote.AdminObjectsSessionHome;
import com.jalvono.common.client.remote.EventMgrSession;
import com.jalvono.common.client.remote.EventMgrSessionHome;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.NotifySession;
import com.jalvono.common.client.remote.NotifySessionHome;
import com.jalvono.common.client.remote.OutPackageSession;
import com.jalvono.common.client.remote.OutPackageSessionHome;
import com.jalvono.common.client.remote.PDPSession;
import com.jalvono.common.client.remote.PDPSessionHome;
import com.jalvono.common.client.remote.ReferenceSession;
import com.jalvono.common.client.remote.ReferenceSessionHome;
import com.jalvono.common.client.remote.ReportSession;
import com.jalvono.common.client.remote.ReportSessionHome;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.remote.Activity;
import com.jalvono.program.remote.ActivityHome;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

/**
 * Report, reference object, admin object, outbound package, program, notification and event
 * manager beans: a client of the started server looks each up, creates it and reads what the seed
 * holds. A custom report, an outbound package and a program are created by their number (a
 * report's name), found by it and their cover page (table 0) loads one row; a reference object is
 * created with its name and public key and found by each and by its key, and its preview's cover
 * page shows what the reference service (the stand-in on a free port) serves for that key. Past
 * the create, a field is updated and page two, the history and a package's and a program's other
 * tables load.
 */
public class ServiceBeansClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Turns the ResourceKey into its string key for JNDILookup; callers cast the result to their
     * own home type.
     */
    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /** The rows of the object's cover page (table 0) as its bean loads them. */
    private static int coverPageRows(IBaseBean bean, CMObjectID id) throws Exception {
        // The key is built from the class and id that the create call returned.
        return bean.loadTable(0L, new CMObjectKey(id.getObjClass(), id.getObjectID()), 0, new CMWarning(),
                new LoadTableParam(0, 100, 0)).getRowCtr();
    }

    @Test
    public void reportBeanCreatesACustomReportAndFindsIt() throws Exception {
        ReportSession reports = ((ReportSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REPORT_OBJECT)).create();
        String name = "R-" + System.currentTimeMillis();
        CMObjectID id = reports.createObjectByNumber(0L, 2000109405, name);
        // Reports are found by name alone; no class is passed to this find.
        assertEquals(id.getObjectID(), reports.findObjectByNumber(0L, name, false).getObjectID());
        assertEquals(1, coverPageRows(reports, id));
        assertEquals(1, SupplyBeansClientTest.table(reports, id, 5).getRowCtr()); // page two
        // A second report is created so that giving it the first report's name through attribute
        // 8071 collides. The lambda needs both other and name to be effectively final.
        CMObjectID other = reports.createObjectByNumber(0L, 2000109405, name + "-2");
        CMAppException e = assertThrows(CMAppException.class, () -> SupplyBeansClientTest.update(reports, other, 8071, name));
        assertEquals(403, e.getErrorID()); // a name another report has
    }

    @Test
    public void reportLayoutKeepsALongAttributeListAndSaveAsCopiesIt() throws Exception {
        ReportSession reports = ((ReportSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REPORT_OBJECT)).create();
        String name = "RL-" + System.currentTimeMillis();
        CMObjectKey key = reports.createObjectByNumber(0L, 2000109405, name).getKey();
        // Each append adds 8 characters to the 7-character start. The loop stops at the first
        // length of at least 4500: 7 + 8 × 562 = 4503. This string goes well past a few thousand
        // characters.
        StringBuilder fields = new StringBuilder("1001$50");
        while (fields.length() < 4500) fields.append(",1002$80");
        // Four attribute ids are paired by position with four string values. The returned version
        // is kept because saveAs must be given it.
        int version = reports.addLayout(0L, key, 0, new CMWarning(), new int[] {8079, 8080, 8082, 8083},
                new String[] {"Default", "2", "0", "0"}, fields.toString(), 10000).getVersion(); // 2: default
        // The first layout's id comes from getAllLayouts. Its selected-field string must come back
        // character for character at the full 4503 length.
        assertEquals(fields.toString(), reports.getSelectedFlds(0L, key, reports.getAllLayouts(0L, key)[0].getID()));
        // The copy stays in the same subclass and is named with a "-copy" suffix. It is made from
        // the version addLayout returned.
        CMObjectKey copy = reports.saveAs(0L, key, version, new CMWarning(), 2000109405, name + "-copy", "", null, null, false).getKey();
        // Succeeds only if saveAs carried the long field list over to the copy's first layout.
        assertEquals(fields.toString(), reports.getSelectedFlds(0L, copy, reports.getAllLayouts(0L, copy)[0].getID()));
    }

    @Test
    public void referenceBeanCreatesAReferenceObjectAndFindsIt() throws Exception {
        ReferenceSession references = ((ReferenceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REFERENCE)).create();
        String name = "REF-" + System.currentTimeMillis();
        // The single attribute id and the single value are matched by position. The name goes in
        // as that value, and "key-" plus the name becomes the public key.
        CMObjectID id = references.createReferenceObject(0L, 2000109605, new int[] { 2000017548 },
                new String[] { name }, "key-" + name);
        // The object is found by name with an empty key, then by a null name with the key. Both
        // must land on the same id.
        assertEquals(id.getObjectID(), references.findObject(0L, 2000109605, name, "").getObjectID());
        assertEquals(id.getObjectID(), references.findObject(0L, 2000109605, null, "key-" + name).getObjectID());
        CMObjectID byKey = references.findObjectByKey(0L, new CMObjectKey(id.getObjClass(), id.getObjectID()), false);
        // A find by object key must return the public key given at create.
        assertEquals("key-" + name, byKey.getKey().getPublickey());
    }

    @Test
    public void referenceObjectPreviewShowsWhatTheReferenceServiceServes() throws Exception {
        File data = File.createTempFile("refobjects", ".txt");
        data.deleteOnExit();
        // One tab-separated line: class id, key K-1, then name, description and status fields. The
        // preview assertions below expect the last two.
        Files.writeString(data.toPath(), "2000109605\tK-1\tname=Bolt\tdescription=Steel bolt\tstatus=Active\n");
        // Port 0 lets the system pick a free port, so the actual port is read back from the
        // server's address.
        com.sun.net.httpserver.HttpServer service = refservice.ReferenceService.start(0, data, "/refservice");
        // The property is set before any reference session is created in this test.
        AgileUtil.getProperties().setProperty("refobject.ws.port", "" + service.getAddress().getPort());
        try {
            ReferenceSession references = ((ReferenceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REFERENCE)).create();
            CMObjectID id = references.createReferenceObject(0L, 2000109605, new int[] { 2000017548 },
                    new String[] { "REFP-" + System.currentTimeMillis() }, "K-1");
            PreviewVO preview = references.getPreviewPaneData(0L, id, 0);
            // The first entry of the preview's list is cast to a table and read as the cover page.
            IBaseClientTable cover = (IBaseClientTable) preview.getIBaseClientList().get(0);
            // Attributes 2000017549 and 2000017550 must show the description and status values
            // from the data file.
            assertEquals("Steel bolt", cover.getValueByAtt(2000017549, 0));
            assertEquals("Active", cover.getValueByAtt(2000017550, 0));
        } finally {
            // Stops the service even when an assertion fails; the 0 means it does not wait for
            // exchanges in progress.
            service.stop(0);
        }
    }

    @Test
    public void adminObjectsBeanDescribesTheKindsOfNodesTheSeedLoads() throws Exception {
        AdminObjectsSession admin = ((AdminObjectsSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN_OBJECTS)).create();
        Collection classes = admin.getAdminObjectClasses(0L);
        // Raw collection types are used, so each descriptor is cast and its id boxed before it
        // goes into the set. The set's contents are the failure message.
        Set ids = new HashSet();
        for (Iterator it = classes.iterator(); it.hasNext();)
            ids.add(Integer.valueOf(((ClassDescriptor) it.next()).getID()));
        // 5 classes, 16 base classes, 106 workflows, 107 statuses
        assertTrue(ids.containsAll(List.of(5, 16, 106, 107)), ids.toString());
    }

    @Test
    public void outboundBeanCreatesAPackageAndFindsIt() throws Exception {
        OutPackageSession packages = ((OutPackageSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_OPACKAGE)).create();
        String number = "O-" + System.currentTimeMillis();
        CMObjectID id = packages.createObjectByNumber(0L, 2000109005, number);
        assertEquals(id.getObjectID(), packages.findObjectByNumber(0L, number, false).getObjectID());
        assertEquals(1, coverPageRows(packages, id));
        // Attribute 12673 is set to the number plus "-R" and must read back from row 0 of table 0.
        SupplyBeansClientTest.update(packages, id, 12673, number + "-R");
        assertEquals(number + "-R", SupplyBeansClientTest.table(packages, id, 0).getValueByAtt(12673, 0));
        assertEquals(1, SupplyBeansClientTest.table(packages, id, 1).getRowCtr()); // page two
        assertEquals(0, SupplyBeansClientTest.table(packages, id, 3).getRowCtr()); // selected objects
        assertEquals(0, SupplyBeansClientTest.table(packages, id, 5).getRowCtr()); // workflow
        assertEquals(1, SupplyBeansClientTest.table(packages, id, 7).getRowCtr()); // history
    }

    @Test
    public void programBeanCreatesAProgramAndFindsIt() throws Exception {
        PDPSession programs = ((PDPSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PDP)).create();
        String number = "PG-" + System.currentTimeMillis();
        CMObjectID id = programs.createObjectByNumber(0L, 2000109205, number);
        assertEquals(id.getObjectID(), programs.findObjectByNumber(0L, number, false).getObjectID());
        assertEquals(1, coverPageRows(programs, id));
        // Same update-then-read check as for packages, here on attribute 3110.
        SupplyBeansClientTest.update(programs, id, 3110, number + "-R");
        assertEquals(number + "-R", SupplyBeansClientTest.table(programs, id, 0).getValueByAtt(3110, 0));
        assertEquals(0, SupplyBeansClientTest.table(programs, id, 2).getRowCtr()); // workflow (sign-off)
        assertEquals(1, SupplyBeansClientTest.table(programs, id, 3).getRowCtr()); // history
        assertEquals(1, SupplyBeansClientTest.table(programs, id, 4).getRowCtr()); // page two
    }

    /**
     * Activities go through the program module's cache manager: found by number and by key; the
     * licence has no activities, so the cover page shows none of their attributes.
     */
    @Test
    public void activityBeanCreatesAnActivityAndFindsIt() throws Exception {
        Activity activities = ((ActivityHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ACTIVITY)).create();
        String number = "A-" + System.currentTimeMillis();
        CMObjectID id = activities.createObjectByNumber(0L, 2000116905, number);
        // The find uses class 18022, not the subclass 2000116905 used to create. It must still
        // return the same id, as must the find by key.
        assertEquals(id.getObjectID(), activities.findObjectByNumber(0L, 18022, number, false).getObjectID());
        assertEquals(id.getObjectID(), activities.findObjectByKey(0L, id.getKey(), false).getObjectID());
        IBaseClientTable cover = SupplyBeansClientTest.table(activities, id, 0);
        assertEquals(1, cover.getRowCtr());
        // One cover page row but an empty attribute id list, matching the javadoc's point about
        // the licence.
        assertEquals(0, cover.getAttIDList().length);
        assertEquals(0, SupplyBeansClientTest.table(activities, id, 1).getRowCtr()); // page two
        assertEquals(1, SupplyBeansClientTest.table(activities, id, 13).getRowCtr()); // history
        // An empty number on an activity fails with error id 244; the check uses the error id, not
        // a resource key.
        CMAppException empty = assertThrows(CMAppException.class, () -> activities.createObjectByNumber(0L, 2000116905, ""));
        assertEquals(244, empty.getErrorID());
    }

    @Test
    public void notifyBeanGivesTheDefaultSenderOfTheECOClass() throws Exception {
        NotifySession notify = ((NotifySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_NOTIFICATION)).create();
        List from = notify.getFromFields(0L, 6000);
        // Class 6000 must have exactly one sender field, and its value must be "$AGILE".
        assertEquals(1, from.size());
        assertEquals("$AGILE", ((IDName) from.get(0)).getValue());
    }

    @Test
    public void eventManagerFindsNoHandlersForAnEventMask() throws Exception {
        EventMgrSession events = ((EventMgrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_EVENTMGR)).create();
        // Null is passed for both other arguments. Only a non-null result is required, not its
        // contents.
        assertNotNull(events.sendPostEvent(2000999999, null, null));
    }
}
