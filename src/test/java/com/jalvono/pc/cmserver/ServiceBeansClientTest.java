package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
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
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * Report, reference object, admin object, outbound package, program, notification and event
 * manager beans: a client of the started server looks each up, creates it and reads what the seed
 * holds.
 */
public class ServiceBeansClientTest {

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
    public void reportBeanFindsNoReportInTheSeed() throws Exception {
        ReportSession reports = ((ReportSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REPORT_OBJECT)).create();
        assertNull(reports.findObjectByReportID(0L, 1));
    }

    @Test
    public void referenceBeanFindsNoReferenceObjectInTheSeed() throws Exception {
        ReferenceSession references = ((ReferenceSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_REFERENCE)).create();
        CMObjectID id = references.findObject(0L, 10000, "R00001", "R00001");
        assertEquals(0, id.getObjectID());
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
    public void outboundBeanFindsNoPackageInTheSeed() throws Exception {
        final OutPackageSession packages = ((OutPackageSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_OPACKAGE)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> packages.findObjectByNumber(0L, "O00001", false)));
    }

    @Test
    public void programBeanFindsNoProgramInTheSeed() throws Exception {
        final PDPSession programs = ((PDPSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PDP)).create();
        assertNotFound(assertThrows(CMAppException.class, () -> programs.findObjectByNumber(0L, "PG00001", false)));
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
