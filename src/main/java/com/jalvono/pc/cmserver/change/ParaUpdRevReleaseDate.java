/*
 * Package-private parameter holder. It fills all four ParaUpdRev values through the four-argument
 * parent constructor and adds a java.sql.Date release date, item flags and a revision ID. The
 * constructor's flag argument is stored as itemFlags, replacing the empty-string default, and
 * releaseDate is stored as given, including null.
 */
package com.jalvono.pc.cmserver.change;

import java.sql.Date;

/**
 * Holds the release date, item flags and revision of an item revision update.
 */
class ParaUpdRevReleaseDate extends ParaUpdRev
{
	Date releaseDate;
	String itemFlags = "";
	int revID = 0;

	public ParaUpdRevReleaseDate(int itemID,int siteID, int id_in, int defaultECO, Date releaseDate, String flag, int revID)
	{
		super(itemID, siteID, id_in, defaultECO);
		this.releaseDate = releaseDate;
		this.itemFlags = flag;
		this.revID = revID;
	}
	
	public int getRevID()
	{
		return revID;
	}

	public void setRevID(int revID)
	{
		this.revID = revID;
	}

	public Date getReleaseDate()
	{
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate)
	{
		this.releaseDate = releaseDate;
	}

	public String getItemFlags()
	{
		return itemFlags;
	}

	public void setItemFlags(String itemFlags)
	{
		this.itemFlags = itemFlags;
	}

}
