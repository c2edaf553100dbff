/*
 * Declares an empty marker interface that adds no methods to its implementers.
 */
package com.jalvono.admin.server;

public interface HistoryRecordable {
}
