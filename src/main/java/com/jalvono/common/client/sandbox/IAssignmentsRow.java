/*
 * Row contract that adds a per-column editability check to IBaseRow.
 */
package com.jalvono.common.client.sandbox;

public interface IAssignmentsRow extends IBaseRow {
    boolean getCellEditability(int i);
}
