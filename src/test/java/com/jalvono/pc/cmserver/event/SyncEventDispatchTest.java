package com.jalvono.pc.cmserver.event;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;

import javax.jms.ObjectMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestDatabase;
import com.jalvono.pc.cmserver.base.BaseBank;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.event.handlers.EventModuleStartup;
import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

/**
 * A cache sync event another server sends reaches the handler the event module registered for its
 * type (SyncMDBean -> EventOffice -> handler): an object's delete drops its cache bank, an update
 * drops the bank's data; a message this server sent itself is not applied again.
 */
public class SyncEventDispatchTest {

    /**
     * Each test uses its own object IDs (8700xx here, 8800xx in SyncTopicClientTest), so banks
     * left in the shared cache singleton by one test cannot affect another.
     */
    private static final int CLASS = 3000;

    @BeforeAll
    public static void modules() throws Exception {
        TestDatabase.url(); // the server ID comes from the ID generator
        // The same singleton the helpers below read and write is registered as the default, so the
        // handlers and the assertions see one cache.
        ObjectAgent.registerDefaultCacheManager(CMObjectCacheManager.getInstance());
        // Registers the per-type handlers; without it SyncMDBean finds no handler and no bank
        // would change.
        new EventModuleStartup().doStartup();
    }

    @AfterAll
    public static void release() {
        TestDatabase.release();
    }

    private static BaseBank cached(int objID) {
        // An empty anonymous subclass is enough: the bank just needs data of its own, so a later
        // null from getCacheForMonitor shows it was dropped.
        BaseBank bank = new BaseBank(new CMObjectID(CLASS, objID), new BaseCache() {
        });
        CMObjectCacheManager.getInstance().putHashObject(bank);
        return bank;
    }

    private static BaseBank bank(int objID) {
        return (BaseBank) CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, objID));
    }

    /** The JMS message of the sync topic, as sent by the server with the given ID. */
    private static ObjectMessage message(final CMBaseEvent event, final int serverID) {
        // Only the two calls answered here may be made on the message; any other call throws, so a
        // test fails if the receiving path starts reading more of it.
        return (ObjectMessage) Proxy.newProxyInstance(SyncEventDispatchTest.class.getClassLoader(),
            new Class[] { ObjectMessage.class }, (proxy, m, args) -> {
                if (m.getName().equals("getIntProperty") && "APP_SRV_ID".equals(args[0]))
                    return serverID;
                if (m.getName().equals("getObject"))
                    return event;
                throw new UnsupportedOperationException(m.getName());
            });
    }

    private static void receive(CMBaseEvent event, int serverID) {
        new SyncMDBean().onMessage(message(event, serverID));
    }

    @Test
    public void deleteFromAnotherServerDropsTheObjectsBank() {
        cached(870001);
        BaseBank other = cached(870002);
        // Any ID other than this server's counts as another server; one above it never matches.
        receive(new CMObjectEvent(2, new CMObjectID(CLASS, 870001)), AppServerId.getId() + 1);
        assertNull(bank(870001));
        // The other bank stays, so only the event's own object is dropped.
        assertSame(other, bank(870002));
    }

    @Test
    public void updateFromAnotherServerDropsTheBanksData() {
        BaseBank bank = cached(870011);
        receive(new CMObjectEvent(1, new CMObjectID(CLASS, 870011)), AppServerId.getId() + 1);
        assertSame(bank, bank(870011));
        assertNull(bank.getCacheForMonitor());
    }

    @Test
    public void ownMessageIsNotAppliedAgain() {
        BaseBank bank = cached(870021);
        // The message carries this server's own ID, so it is skipped: the bank and its data both
        // remain.
        receive(new CMObjectEvent(2, new CMObjectID(CLASS, 870021)), AppServerId.getId());
        assertSame(bank, bank(870021));
        assertNotNull(bank.getCacheForMonitor());
    }
}
