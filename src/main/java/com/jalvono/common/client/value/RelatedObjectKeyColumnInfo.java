/*
 * Serializable record of one key column: class ID, attribute ID, value and readability flag. Its
 * identity, used by equals and getUniqueKey, is built from the class ID and the value only.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.Objects;

public class RelatedObjectKeyColumnInfo implements Serializable{
	private int classID = 0;
	private int keyAttrID = 0;
	private String keyAttrValue;
	/**
	 * Starts readable, which matches the default that RelatedObjectInfo returns for an attribute
	 * it has no record of.
	 */
	private boolean readables = true;
	
	public boolean isReadables() {
		return readables;
	}
	public void setReadables(boolean readables) {
		this.readables = readables;
	}
	public int getClassID() {
		return classID;
	}
	public void setClassID(int classID) {
		this.classID = classID;
	}
	public int getKeyAttrID() {
		return keyAttrID;
	}
	public void setKeyAttrID(int keyAttrID) {
		this.keyAttrID = keyAttrID;
	}
	public String getKeyAttrValue() {
		return keyAttrValue;
	}
	public void setKeyAttrValue(String keyAttrValue) {
		this.keyAttrValue = keyAttrValue;
	}
	
	@Override
    public boolean equals(Object other) 
    { 
        if(other == null) return false;
        if ( other instanceof RelatedObjectKeyColumnInfo) 
        {            
            // keyAttrID and readables are ignored, so records for different attributes that share
            // a class ID and value are equal; Objects.equals makes two null values equal.
            return ( ((RelatedObjectKeyColumnInfo)other).getClassID() == classID) && Objects.equals(((RelatedObjectKeyColumnInfo)other).getKeyAttrValue(), keyAttrValue);
        } 
        else 
        { 
            return false; 
        } 
    } 
	
	public String getUniqueKey()
	{
		// Uses the same two fields as equals: class ID 7 and value "A" give "7&&A", and a null
		// value gives "7&&null".
		return String.valueOf(classID)+"&&"+keyAttrValue;
	}
}
