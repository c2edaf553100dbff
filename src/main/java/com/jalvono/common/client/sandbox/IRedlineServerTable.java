package com.jalvono.common.client.sandbox;

/**
 * Interface of a table server for a redline table.
 * 
 */
public abstract interface IRedlineServerTable extends IBaseServerTable{

}
