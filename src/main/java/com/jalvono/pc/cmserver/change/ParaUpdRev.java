/*
 * Mutable holder of four int values passed as one parameter. Each constructor fills a leading
 * prefix of itemID, siteID, id_in and defaultECO. Every field not given keeps its initial 0; for
 * example new ParaUpdRev(5, 7) has id_in 0 and defaultECO 0. Subclasses in this package add their
 * fields on top of these constructors.
 */
package com.jalvono.pc.cmserver.change;

public class ParaUpdRev {
	int itemID=0;
	int siteID=0;
	int id_in=0;
	int defaultECO = 0;
	
	
	public ParaUpdRev(int itemID,int siteID, int id_in, int defaultECO) {
		super();
		this.itemID = itemID;
		this.siteID = siteID;
		this.id_in = id_in;
		this.defaultECO = defaultECO;
	}
	public ParaUpdRev(int itemID,int siteID, int id_in) {
		super();
		this.itemID = itemID;
		this.siteID = siteID;
		this.id_in = id_in;
	}
	public ParaUpdRev(int itemID,int siteID) {
		super();
		this.itemID = itemID;
		this.siteID = siteID;
	}
	public ParaUpdRev(int itemID) {
		super();
		this.itemID = itemID;
	}
	public int getItemID() {
		return itemID;
	}
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
	public int getSiteID() {
		return siteID;
	}
	public void setSiteID(int siteID) {
		this.siteID = siteID;
	}
	public int getId_in() {
		return id_in;
	}
	public void setId_in(int id_in) {
		this.id_in = id_in;
	}
	public int getDefaultECO() {
		return defaultECO;
	}
	public void setDefaultECO(int defaultECO) {
		this.defaultECO = defaultECO;
	}
	
	
	

}
