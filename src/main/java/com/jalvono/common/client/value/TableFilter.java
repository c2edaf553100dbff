/*
 * Pairs a view id with the TableCriteria to apply to it; both fields can be set freely and are not
 * checked, so the criteria may be null.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class TableFilter implements Serializable{
	
	private int viewID = 0; 
	
	private TableCriteria criteria = null;
	
	public TableFilter(int viewid, TableCriteria criteria){
		this.viewID = viewid; 
		this.criteria = criteria; 
	}
	
	public void setViewID(int viewid){
		this.viewID = viewid; 
	}
	
	public int getViewID(){
		return this.viewID; 
	}
	
	public void setCriteria(TableCriteria criteria){
		this.criteria = criteria; 
	}
	
	public TableCriteria getCriteria(){
		return this.criteria; 
	}
}
