/*
 * Describes one join condition between two tables, read from a metadata node as two column names
 * plus three integer settings for table constants and the operator used with them. The constructor
 * passes each node property through its setter, so string values are parsed to ints there.
 */
package com.jalvono.admin.metadata;

/**
*
* Defines how join should be done between related entities.
*/


public class ColumnMap 
{
	String column1;
	String column2;
	int table1Constant;
	int table2Constant;
	int constantJoinOperator;
	
	ColumnMap(INode node)
	{
		setColumn1((String)node.getPropertyValue(PropertyIds.COLUMN1));
		setColumn2((String)node.getPropertyValue(PropertyIds.COLUMN2));
		setTable1Constant((String)node.getPropertyValue(PropertyIds.JOINTABLE1CONSTANT));
		setTable2Constant((String)node.getPropertyValue(PropertyIds.JOINTABLE2CONSTANT));
		setConstantJoinOperator((String)node.getPropertyValue(PropertyIds.CONSTANTJOINTOPERATOR));
	}

	
	public String getColumn1()
	{
		return column1;
	}
	public void setColumn1(String value)
	{
		column1 = value;
	}
	
	public String getColumn2()
	{
		return column2;
	}
	public void setColumn2(String value)
	{
		column2 = value;
	}

	public int getTable1Constant()
	{
		return table1Constant;
	}
	/**
	 * A null or non-numeric value stores 0, because Integer.parseInt throws NumberFormatException
	 * for both; "7" stores 7 and "x" stores 0. The other two int setters behave the same way.
	 */
	public void setTable1Constant(String value)
	{
		if (value == null) 
			table1Constant = 0;
		try
		{
			int i = Integer.parseInt(value);
			table1Constant = i;
		}
		catch (NumberFormatException e)
		{
			table1Constant = 0;
		}
	}
	
	public int getTable2Constant()
	{
		return table2Constant;
	}
	public void setTable2Constant(String value)
	{
		if (value == null) 
			table2Constant = 0;
		try
		{
			int i = Integer.parseInt(value);
			table2Constant = i;
		}
		catch (NumberFormatException e)
		{
			table2Constant = 0;
		}
	}
	
	public int getConstantJoinOperator()
	{
		return constantJoinOperator;
	}
	public void setConstantJoinOperator(String value)
	{
		if (value == null) 
			constantJoinOperator = 0;
		try
		{
			int i = Integer.parseInt(value);
			constantJoinOperator = i;
		}
		catch (NumberFormatException e)
		{
			constantJoinOperator = 0;
		}
	}
}
