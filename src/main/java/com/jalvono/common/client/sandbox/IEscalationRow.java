package com.jalvono.common.client.sandbox;

/**
 * Extension of common row object which returns escalation related information
 * from server.
 *
 */
public interface IEscalationRow extends IBaseRow {

    /** Get escalation criteria ID */
    public  int getCriteriaID();
}
