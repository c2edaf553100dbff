/*
 * Holds one REPORT_LAYOUT row in the cache: the cells kept by BaseRow, plus the selected attribute
 * list, sort columns, sort order, group columns and class ID. ReportLayoutDAO.loadTable fills
 * these fields, and insertRowSaveAs reads them back when it copies a layout.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class ReportLayoutRow extends BaseRow
{
	public ReportLayoutRow(int columns,int rowID,int objID,int objClass,CMObjectFlags flags)
	{
		super(columns,rowID,objID,objClass,flags);
	}

	public String getSelectedAttr() 
	{
		return selectedAttr;
	}
	public void setSelectedAttr(String selectedAttr) 
	{
		this.selectedAttr = selectedAttr;
	}

	public String getSortOrder()
	{
		return sortOrder;
	}
	public void setSortOrder(String sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public String getSortColumns() 
	{
		return sortCols;
	}
	public void setSortColumns(String sortCols) 
	{
		this.sortCols = sortCols;
	}

	public String getGroupColumns()
	{
		return groupCols;
	}
	public void setGroupColumns(String  groupCols)
	{
		this.groupCols = groupCols;
	}

	public int getClassID()
	{
		return classID;
	}
	public void setClassID(int classID)
	{
		this.classID = classID;
	}
	
	/**
	 * Until the setters run, the strings stay null and classID stays 0.
	 */
	private String selectedAttr = null;
	private String sortCols = null;	
	private String sortOrder = null;	
	private String groupCols = null;	
	private int classID  = 0;
}
