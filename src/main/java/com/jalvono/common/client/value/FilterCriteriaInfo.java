/*
 * Holds filter criteria as attribute IDs, operators, logical operators and a grid of cell values,
 * and keeps a string form of each value in step with the cells. The string array is rebuilt only
 * by the constructor and by setCellValues; changing the attribute IDs alone does not rebuild it.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class FilterCriteriaInfo implements Serializable{
	
	public FilterCriteriaInfo(int[] attid, int[] operator, VOCell[][] values, int[] logicOperators){
		this.attrIDs = attid;
		this.operators = operator;
		this.cellVvalues = values;
		this.logicOperators = logicOperators;
		
		setStringValues();
	}

	public void setAttrIDs(int[] attrIDs) {
		this.attrIDs = attrIDs;
	}

	public int[] getAttrIDs() {
		return attrIDs;
	}

	public void setOperators(int[] operators) {
		this.operators = operators;
	}

	public int[] getOperators() {
		return operators;
	}

	public void setLogicalOperators(int[] logicOperators) {
		this.logicOperators = logicOperators;
	}

	public int[] getlogicOperators() {
		return logicOperators;
	}

	public String[] getValues() {
		return values;
	}
	
	private void setStringValues(){
		VOCell[][] cellValues = getCellValues();
		// The row count comes from attrIDs, so cellValues needs at least that many rows and each
		// row at least two cells; a null attrIDs yields an empty array.
		int leng = attrIDs == null ? 0 : attrIDs.length;
		String[] values = new String[leng];
		for(int i = 0 ; i < leng ; i ++){
			VOCell cellValue = cellValues[i][0];
			if(cellValue == null)
				values[i] = "";
			//for money attr, make sure to use display string.
			else if(cellValue instanceof VOCellMoney)
				values[i] = cellValue.getDisplayString();
			else
				values[i] = cellValue.getValueString();
			
			// A second cell, when present, is joined to the first with a semicolon: value strings
			// 5 and 10 give "5;10", and a null first cell with 10 gives ";10".
			VOCell cellValue1 = cellValues[i][1];
			if(cellValue1 != null){
				//same as above, for money attr, make sure to use display string.
				if(cellValue1 instanceof VOCellMoney)
					values[i] = values[i] + ";" + cellValue1.getDisplayString();
				else
					values[i] = values[i] + ";" + cellValue1.getValueString();
			}
		}		
		this.values = values;
	}
	
	public VOCell[][] getCellValues() {
		return cellVvalues;
	}

	public void setCellValues(VOCell[][] cellValues) {
		this.cellVvalues = cellValues;
		setStringValues();
	}


	private int[] attrIDs;
	private int[] operators;
	private int[] logicOperators;
	private VOCell[][] cellVvalues;
	private String[] values;  
}
