/*
 * Maps Integer subscription IDs to SubscriptionInfo in a HashMap. addSubscription replaces any
 * entry with the same ID, and looking up an unknown ID returns null.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.HashMap;

public class Subscriptions extends HashMap implements Serializable {

  public Subscriptions() {
    super();
  }

  public SubscriptionInfo getSubscriptionInfoByID(int subscriptionID) {
    return (SubscriptionInfo) get(new Integer(subscriptionID));
  }

  public void addSubscription(int subscriptionID, SubscriptionInfo info) {
    put(new Integer(subscriptionID), info);
  }
}
