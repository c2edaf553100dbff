/*
 * Event wrapper around a serializable message, with a fixed event type of 16, action 0 and a null
 * source. Two instances are equal only when their identity hash codes match, and toString shows
 * the message or nothing.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.util.event.CMBaseEvent;

import java.io.Serializable;

public class SubscriptionEvent extends CMBaseEvent {
	private Serializable msg;
	
	
	public SubscriptionEvent(Serializable msg) {
		super(null);
		this.msg = msg;
	}

	public int getEventType() {
		return 16;
	}

	public int getEventAction() {
		return 0;
	}

	public Serializable getMessage() {
		return this.msg;
	}
	
	public boolean equals(Object obj){
		if(obj != null && obj instanceof SubscriptionEvent){
			return (System.identityHashCode(this) == System.identityHashCode(obj));
		}
		return false;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer(20);
		sb.append("msg: ").append(msg != null ? msg : "");
		return sb.toString();
	}

}
