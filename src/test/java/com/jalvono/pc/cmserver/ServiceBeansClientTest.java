package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * Report, reference object, admin object, outbound package, program, notification and event
 * manager beans: a client of the started server looks each up, creates it and reads what the seed
 * holds. A custom report, an outbound package and a program are created by their number (a
 * report's name), found by it and their cover page (table 0) loads one row; a reference object is
 * created with its name and public key and found by each and by its key.
 */
public class ServiceBeansClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    /** The rows of the object's cover page (table 0) as its bean loads them. */
    private static int coverPageRows(IBaseBean bean, CMObjectID id) throws Exception {
        return bean.loadTable(0L, new CMObjectKey(id.getObjClass(), id.getObjectID()), 0, new CMWarning(),
                new LoadTableParam(0, 100, 0)).getRowCtr();
    }

    @Test
    public void reportBeanCreatesACustomReportAndFindsIt() throws Exception {
        ReportSession reports = ((ReportSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REPORT_OBJECT)).create();
        String name = "R-" + System.currentTimeMillis();
        CMObjectID id = reports.createObjectByNumber(0L, 2000109405, name);
        assertEquals(id.getObjectID(), reports.findObjectByNumber(0L, name, false).getObjectID());
        assertEquals(1, coverPageRows(reports, id));
    }

    @Test
    public void referenceBeanCreatesAReferenceObjectAndFindsIt() throws Exception {
        ReferenceSession references = ((ReferenceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REFERENCE)).create();
        String name = "REF-" + System.currentTimeMillis();
        CMObjectID id = references.createReferenceObject(0L, 2000109605, new int[] { 2000017548 },
                new String[] { name }, "key-" + name);
        assertEquals(id.getObjectID(), references.findObject(0L, 2000109605, name, "").getObjectID());
        assertEquals(id.getObjectID(), references.findObject(0L, 2000109605, null, "key-" + name).getObjectID());
        CMObjectID byKey = references.findObjectByKey(0L, new CMObjectKey(id.getObjClass(), id.getObjectID()), false);
        assertEquals("key-" + name, byKey.getKey().getPublickey());
    }

    @Test
    public void adminObjectsBeanDescribesTheKindsOfNodesTheSeedLoads() throws Exception {
        AdminObjectsSession admin = ((AdminObjectsSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ADMIN_OBJECTS)).create();
        Collection classes = admin.getAdminObjectClasses(0L);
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
    }

    @Test
    public void programBeanCreatesAProgramAndFindsIt() throws Exception {
        PDPSession programs = ((PDPSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PDP)).create();
        String number = "PG-" + System.currentTimeMillis();
        CMObjectID id = programs.createObjectByNumber(0L, 2000109205, number);
        assertEquals(id.getObjectID(), programs.findObjectByNumber(0L, number, false).getObjectID());
        assertEquals(1, coverPageRows(programs, id));
    }

    @Test
    public void notifyBeanGivesTheDefaultSenderOfTheECOClass() throws Exception {
        NotifySession notify = ((NotifySessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_NOTIFICATION)).create();
        List from = notify.getFromFields(0L, 6000);
        assertEquals(1, from.size());
        assertEquals("$AGILE", ((IDName) from.get(0)).getValue());
    }

    @Test
    public void eventManagerFindsNoHandlersForAnEventMask() throws Exception {
        EventMgrSession events = ((EventMgrSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_EVENTMGR)).create();
        assertNotNull(events.sendPostEvent(2000999999, null, null));
    }
}
