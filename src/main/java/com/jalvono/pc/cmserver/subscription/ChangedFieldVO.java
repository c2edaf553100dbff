/*
 * Holds one attribute's ID with its old and current values as strings. CMSubscriptionMessage reads
 * these to build the old-and-new-values text and shows null values as empty.
 */
package com.jalvono.pc.cmserver.subscription;

public class ChangedFieldVO {
	private int attID;
	private String oldValue;
	private String currentValue;
	
	public ChangedFieldVO(int attID, String oldValue, String currentValue){
		this.attID = attID;
		this.oldValue = oldValue; 
		this.currentValue = currentValue;
	}
	
	public void setAttID(int attID){
		this.attID = attID;
	}
	
	public int getAttID(){
		return this.attID;
	}
	
	public void setOldValue(String oldValue){
		this.oldValue = oldValue;
	}
	
	public String getOldValue(){
		return oldValue;
	}
	
	public void setCurrentValue(String currentValue){
		this.currentValue = currentValue;
	}
	
	public String getCurrentValue(){
		return this.currentValue;
	}
}
