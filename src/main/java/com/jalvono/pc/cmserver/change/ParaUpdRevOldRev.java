/*
 * Extends ParaUpdRev with an old revision number, an old release-type string, a revision ID and a
 * new revision number. The strings start empty and revID starts at 0. Int arguments change meaning
 * by position: the four-argument constructor takes revID third, where the seven-argument one takes
 * id_in. new ParaUpdRevOldRev(3, 9) gives itemID 3, revID 9, siteID 0 and empty strings.
 */
package com.jalvono.pc.cmserver.change;

public class ParaUpdRevOldRev extends ParaUpdRev {
	String oldrevNumber = "";
	String oldreltype_OrclNum = "";
	int revID = 0;
	
	public ParaUpdRevOldRev(int itemID,int siteID, int revID, String oldrevNumber) {
		super(itemID, siteID);
		this.oldrevNumber = oldrevNumber;
		this.revID = revID;
	}
	public ParaUpdRevOldRev(int itemID,int siteID, int id_in, String oldrevNumber,
			String oldreltype_OrclNum, int revID, String revNumber) {
		super(itemID, siteID, id_in);
		this.oldrevNumber = oldrevNumber;
		this.oldreltype_OrclNum = oldreltype_OrclNum;
		this.revID = revID;
		this.revNumber = revNumber;
	}
	public ParaUpdRevOldRev(int itemID, int revID) {
		super(itemID);
		this.revID = revID;
	}
	public int getRevID() {
		return revID;
	}
	public void setRevID(int revID) {
		this.revID = revID;
	}
	public String getOldrevNumber() {
		return oldrevNumber;
	}
	public void setOldrevNumber(String oldrevNumber) {
		this.oldrevNumber = oldrevNumber;
	}
	public String getOldreltype_OrclNum() {
		return oldreltype_OrclNum;
	}
	public void setOldreltype_OrclNum(String oldreltype_OrclNum) {
		this.oldreltype_OrclNum = oldreltype_OrclNum;
	}
	public String getRevNumber() {
		return revNumber;
	}
	public void setRevNumber(String revNumber) {
		this.revNumber = revNumber;
	}
	/**
	 * Field initializers run before any constructor body, wherever they appear, so the
	 * seven-argument constructor's revNumber assignment overrides this empty string.
	 */
	String revNumber = "";
}
