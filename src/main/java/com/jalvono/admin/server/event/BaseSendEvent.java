/*
 * Sends events to the cluster. Before sending, an AdminEvent with action 0 or 4 writes a sync log
 * entry through ADDAO. Then every event is added to the transaction handler of the "sync_topic"
 * event channel. The singleton holds no state, and callers use the static sendEvent directly.
 */
package com.jalvono.admin.server.event;

import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.common.server.cluster.ClusterFactory;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.event.Channel;
import com.jalvono.util.event.TransactionHandler;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class BaseSendEvent {
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(BaseSendEvent.class);
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	private static BaseSendEvent m_instance = null;

	private BaseSendEvent() {

	}

	public static BaseSendEvent getInstance() {
		if (m_instance == null) {
			m_instance = new BaseSendEvent();
		}
		return m_instance;
	}

	public static void sendEvent(CMBaseEvent event) {
		if (event instanceof AdminEvent) {
			AdminEvent adminEvent = (AdminEvent) event;
			// Action 0 logs with flag 1 and action 4 logs with flag 0. Any other action skips the
			// log, but the event is still queued below.
			switch (adminEvent.getEventAction()) {
			case 0:
				ADDAO.logSyncEvent(1, adminEvent.getAdminID());
				break;
			case 4:
				ADDAO.logSyncEvent(0, adminEvent.getAdminID());
				break;
			default:
			}
		}
		Channel channel = ClusterFactory.getCluster().getEventChannel(
				"sync_topic");

		TransactionHandler transactionHandler = TransactionHandler
				.getTransactionHandler(channel);
		transactionHandler.addEvent(event);
	}
}
