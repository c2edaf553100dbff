/*
 * Serializable value object for a line card, made of ten int fields with plain getters and
 * setters. lineType starts at 2 and the others at 0. copyFrom overwrites fields from another
 * instance through the setters, and toString formats every field on one line.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Value Object for LineCard Objects
 *
 */
 public class LineCardValue implements Serializable {
	 protected int id;
	 protected int supplierId;
	 protected int objId;
	 protected int objType;
	 protected int rating;
	 protected int shipToId;
	 protected int country;
	 protected int continent;
	 protected int region;
	 /**
	  * The only field with a non-zero default: lineType is 2 unless set.
	  */
	 protected int lineType = 2;
	 
	 /**
	  * Fields keep their defaults until filled through setters or copyFrom.
	  */
	 public LineCardValue() {
	 }
	 
	 /**
	  * Assigns through the setters rather than the fields, so any overriding setter in a subclass
	  * runs for each value. A null src throws NullPointerException at the first getter call.
	  */
	 public void copyFrom(LineCardValue src) {
		 setId(src.getId());
		 setSupplierId(src.getSupplierId());
		 setObjId(src.getObjId());
		 setRating(src.getRating());
		 setShipToId(src.getShipToId());
		 setCountry(src.getCountry());
		 setContinent(src.getContinent());
		 setRegion(src.getRegion());
		 setLineType(src.getLineType());
	 }
	 
	 public int getLineType() {
		 return lineType;
	 }
	 
	 public void setLineType(int newLineType) {
		 lineType = newLineType;
	 }
	 
	 public int getRegion() {
		 return region;
	 }
	 
	 public void setRegion(int newRegion) {
		 region = newRegion;
	 }
	 
	 public int getContinent() {
		 return continent;
	 }
	 
	 public void setContinent(int newContinent) {
		 continent = newContinent;
	 }
	 
	 public int getCountry() {
		 return country;
	 }

	 public void setCountry(int newCountry) {
		 country = newCountry;
	 }
	 
	 public int getShipToId() {
		 return shipToId;
	 }
	 
	 public void setShipToId(int newShipToId) {
		 shipToId = newShipToId;
	 }
	 
	 public int getRating() {
		 return rating;
	 }
	 public void setRating(int newRating) {
		 rating = newRating;
	 }
	 
	 public int getObjId() {
		 return objId;
	 }
	 
	 public void setObjId(int newObjId) {
		 objId = newObjId;
	 }

	 public int getSupplierId() {
		 return supplierId;
	 }

	 
	 public void setSupplierId(int newSupplierId) {
		 supplierId = newSupplierId;
	 }
	 
	 public int getId() {
		 return id;
	 }
	 
	 public void setId(int newId) {
		 id = newId;
	 }

	 public int getObjType() {
		 return objType;
	 }

	 
	 public void setObjType(int newObjType) {
		 objType = newObjType;
	 }
	 
	 /**
	  * Builds text such as "MfrLineCardValue {id = 5, supplierId = 7, ... , lineType = 2}"
	  * followed by a tab character, covering all ten fields.
	  */
	 public String toString() {
		 StringBuffer buf = new StringBuffer("MfrLineCardValue {");
		 buf.append("id = "+id).append(", supplierId = "+supplierId)
		 	.append(", objId = "+objId).append(", objType = "+objType)
		 	.append(", rating = "+rating).append(", shipToId = "+shipToId)
		 	.append(", country = "+country).append(", continent = "+continent)
		 	.append(", region = "+region).append(", lineType = "+lineType)
		 	.append("}\t");
		 return buf.toString();
	 }
}
