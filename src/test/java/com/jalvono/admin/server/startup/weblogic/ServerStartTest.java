/*
 * Starts the test server once, then checks what the start left behind. The data dictionary must be
 * in the ready state and hold the seeded nodes. Admin login must work through the helper session
 * while a wrong password is refused. A fresh JNDI lookup object must look a home up again when its
 * cached entry is missing.
 */
package com.jalvono.admin.server.startup.weblogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.common.client.remote.PCMHelperSessionHome;
import com.jalvono.common.client.value.LoginInfo;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/** The start on a new database: the dictionary is loaded and ready, and login goes through the login module. */
public class ServerStartTest {

    @BeforeAll
    public static void start() throws Exception {
        // Runs once before every test in this class; the other tests need the dictionary and the
        // JNDI homes to be in place already.
        TestServer.start();
    }

    @Test
    public void dictionaryHoldsTheSeededClassesAndAttributes() throws Exception {
        assertEquals(ADInitLoad.STATE_READY, ADInitLoad.getState());
        ADictionary dictionary = ADictionary.getInstance();
        // Node 6000 is checked by its API name; nodes 10000, 1142 and 4697 are only checked to
        // exist.
        assertEquals("ECO", dictionary.getNodeByID(6000).getAPIName());
        assertNotNull(dictionary.getNodeByID(10000));
        assertNotNull(dictionary.getNodeByID(1142));
        assertNotNull(dictionary.getNodeByID(4697));
    }

    @Test
    public void adminLogsInAndAWrongPasswordIsRefused() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        PCMHelperSessionHome home = (PCMHelperSessionHome) JNDILookup.getInstance()
            .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER.getKey());
        PCMHelperSession helper = home.create();
        // The login is made on the helper session after the admin has logged in through JNDI, and
        // it must return login info.
        LoginInfo info = helper.login(0L, "localhost", 30);
        assertNotNull(info);
        assertThrows(Exception.class, () -> TestServer.login(TestServer.ADMIN, "wrong"));
    }

    @Test
    public void homeThatThePreloadMissedIsLookedUpWhenAsked() throws Exception {
        // The private constructor is called by reflection to get a new instance instead of the
        // shared one, so removing a cached home does not affect other tests.
        Constructor<JNDILookup> make = JNDILookup.class.getDeclaredConstructor();
        make.setAccessible(true);
        JNDILookup lookup = make.newInstance();
        Field homes = JNDILookup.class.getDeclaredField("m_ejbHomes");
        homes.setAccessible(true);
        String key = AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER.getKey();
        // as if its lookup had failed while the homes were preloaded
        ((Map<?, ?>) homes.get(lookup)).remove(key);
        // With the entry gone from m_ejbHomes, getHome must find the home again instead of
        // returning null.
        assertNotNull(lookup.getHome(key));
    }
}
