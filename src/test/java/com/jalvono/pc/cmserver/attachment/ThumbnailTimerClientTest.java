/*
 * Logs in as the admin to bring the server up, then checks that startup scheduled the memory
 * monitor and started the thumbnail scheduler, and that a thumbnail request queued through the
 * attachment session bean is drained from ThumbnailGenerationCache in time.
 */
package com.jalvono.pc.cmserver.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.AttachmentSessionHome;
import com.jalvono.pc.cmserver.base.MemoryMonitorThread;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * The start's timers: the memory monitor is scheduled, and a thumbnail request a client queues is
 * taken off the queue by the thumbnail generation task.
 */
public class ThumbnailTimerClientTest {

    @Test
    public void startSchedulesTheTimersAndTheThumbnailTaskTakesAQueuedRequest() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        // A scheduled execution time above zero shows the monitor's timer was scheduled; zero or
        // less fails the test.
        assertTrue(MemoryMonitorThread.getInstance().scheduledExecutionTime() > 0);
        assertTrue(ThumbnailGenerationScheduler.isStarted());

        AttachmentSession attach = ((AttachmentSessionHome) JNDILookup.getInstance()
            .getHome(AGILE_JNDI.JNDI_EJB_NAME_SB_ATTACHMENT.getKey())).create();
        // The timestamp suffix keeps the object number distinct from objects left by earlier runs.
        CMObjectID id = attach.createObjectByNumber(0L, 6163, "FF-T" + System.currentTimeMillis());
        attach.generateThumbnail(0L, id, new CMObjectKey(id.getObjClass(), id.getObjectID()), 1, "1");
        // Polls up to 100 times, 100 ms apart, giving the task about ten seconds, and stops early
        // once the cache is empty; the assertion below fails if it never empties.
        for (int i = 0; i < 100 && ThumbnailGenerationCache.size() > 0; i++)
            Thread.sleep(100);
        assertEquals(0, ThumbnailGenerationCache.size());
    }
}
