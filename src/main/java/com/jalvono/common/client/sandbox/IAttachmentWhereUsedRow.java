/*
 * Row contract that adds a revision ID and revision class to IBaseRow.
 */
package com.jalvono.common.client.sandbox;

public interface IAttachmentWhereUsedRow extends IBaseRow{
    public int getRevID();
    public int getRevClass();
}
