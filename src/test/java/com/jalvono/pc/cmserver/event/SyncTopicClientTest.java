package com.jalvono.pc.cmserver.event;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.pc.cmserver.base.BaseBank;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.CMObjectCacheManager;
import com.jalvono.util.AppServerId;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.Messenger;

/**
 * The message-driven path of the started server: a delete event another server publishes on the
 * sync topic reaches SyncMDBean, which hands it to the handler the event module registered, and
 * the object's cache bank is dropped.
 */
public class SyncTopicClientTest {

    private static final int CLASS = 3000;

    @BeforeAll
    public static void start() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static BaseBank bank(int objID) {
        return (BaseBank) CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, objID));
    }

    @Test
    public void deletePublishedByAnotherServerDropsTheCachedBank() throws Exception {
        // The bank is put into the cache directly, with no object behind it; the event alone must
        // remove it.
        CMObjectCacheManager.getInstance().putHashObject(new BaseBank(new CMObjectID(CLASS, 880001), new BaseCache() {
        }));
        assertNotNull(bank(880001));
        // The sender ID is one above this server's, so the message is not taken as its own and
        // skipped.
        Messenger.publishTopic("sync_topic", new CMObjectEvent(2, new CMObjectID(CLASS, 880001)), "APP_SRV_ID",
            AppServerId.getId() + 1);
        // Delivery is asynchronous: poll up to 100 × 50 ms = 5 s, stopping as soon as the bank is
        // gone.
        for (int i = 0; i < 100 && bank(880001) != null; i++)
            Thread.sleep(50);
        assertNull(bank(880001));
    }
}
