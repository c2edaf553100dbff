/*
 * Records one subscription: a subscriber, the event performed in response, a publisher, and the
 * events that trigger it, plus an enabled flag and a subscription ID. Subscriptions maps
 * subscription IDs to these records.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscriptionInfo implements Serializable {
  private CMObjectID m_subscriberID;
  private SubscriptionEvent m_actionEvent;
  private CMObjectID m_publisherID;
  /**
   * A raw list that is stored and returned as the same object with no copy, and its elements are
   * not checked here.
   */
  private ArrayList m_triggerEvents;
  private boolean m_bEnable;

  private int m_subscriptionID;


  public SubscriptionInfo(CMObjectID subscriberID,
                          SubscriptionEvent actionEvent,
                          CMObjectID publisherID, ArrayList triggerEvents) {
    m_subscriberID = subscriberID;
    m_actionEvent = actionEvent;
    m_publisherID = publisherID;
    m_triggerEvents = triggerEvents;
    // New subscriptions start enabled, and the subscription ID stays 0 until setSubscriptionID is
    // called.
    m_bEnable = true;
  }

  public void setActionEvent(SubscriptionEvent actionEvent) {
    m_actionEvent = actionEvent;
  }

  public void setTriggerEvents(ArrayList triggerEvents) {
    m_triggerEvents = triggerEvents;
  }

  public void enableSubscription(boolean bEnable) {
    m_bEnable = bEnable;
  }

  public CMObjectID getSubscriberID() {
    return m_subscriberID;
  }

  public SubscriptionEvent getActionEvent() {
    return m_actionEvent;
  }

  public CMObjectID getPublisherID() {
    return m_publisherID;
  }

  public ArrayList getTriggerEvents() {
    return m_triggerEvents;
  }

  public boolean isEnabled() {
    return m_bEnable;
  }

  // SetPublisherId
  public void setPublisherID(CMObjectID publisherId) {
    m_publisherID = publisherId;
  }
  // SetSubscriptionId
  public void setSubscriptionID(int subscriptionID) {
    m_subscriptionID = subscriptionID;
  }
  // GetSubscriptionID
  public int getSubscriptionID() {
    return m_subscriptionID;
  }

}
