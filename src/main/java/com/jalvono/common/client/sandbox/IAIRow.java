/*
 * Row contract that adds per-column editability and a released flag to IBaseRow.
 */
package com.jalvono.common.client.sandbox;

public interface IAIRow extends IBaseRow{

    public boolean getCellEditability(int col);

    public boolean getReleasedFlag();
}
