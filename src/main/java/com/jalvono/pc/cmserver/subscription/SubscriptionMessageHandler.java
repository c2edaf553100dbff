/*
 * Callback contract for handlers registered with SubscriptionMDBean by subscriber class.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.util.exception.CMAppException;

public interface SubscriptionMessageHandler
{
	public void handleSubscriptionMessage(long id, CMSubscriptionMessage message) throws CMAppException;
}
