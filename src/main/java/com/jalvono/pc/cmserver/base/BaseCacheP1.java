/*
 * Base cache table for an object whose data is a single row. fillSingleRowTable fills that row
 * from a FetchSingleRowResult: it matches each of the table's attribute IDs against the result and
 * converts the raw value into a cell according to its type code. The class also holds a
 * create-user ID and an ACL propagation flag, which are set and read through plain accessors and
 * reported by toString. Subclasses supply row creation, table loading, the table ID and whether
 * the table is redlinable.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

/**
 * Base class for the subclasses of Page 1
 */
public abstract class BaseCacheP1 extends BaseCacheTable {
	private int m_createUserID;
	private boolean m_acceptACLPropagation;

	protected abstract BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags);
	public abstract void loadTable(IClientContext hContext) throws CMAppException;
	public abstract int getTableID();
	public abstract boolean isRedLinable();

	public BaseCacheP1(IBaseCache parent, int tableID) {
		super(parent, tableID);
	}

	public boolean isServerHashMap() {
		return false;
	}

	public boolean isClientHashMap() {
		return false;
	}

	/**
	 * Calls setSubClass on the CMObjectID returned by getCMObjectID and always reports success.
	 */
	public boolean setSubClassID(IClientContext hContext, int subClass, boolean logging) {
		CMObjectID id = getCMObjectID();
		id.setSubClass(subClass);
		return true;
	}

	public void setCreateUserID(int userID){
		m_createUserID = userID;
	}

	public void setAcceptACLPropagation(boolean acceptACLPropagation){
		m_acceptACLPropagation = acceptACLPropagation;
	}

	public int getCreateUserID(){return m_createUserID;}
	public boolean getAcceptACLPropagation(){return m_acceptACLPropagation;}

	public void updateVersion() {
		CMObjectID id = getCMObjectID();
		id.updateVersion();
	}

	public void fillSingleRowTable(IClientContext hContext, int rowID,
									  int classID,
									  CMObjectFlags flags,
									  FetchSingleRowResult result) throws CMAppException {
		// The object ID is put into the thread's context under the key OBJECTID before the
		// attribute list is set up, so code called later on this thread can read it from
		// ThreadContext.
		ThreadContext.getContext().put("OBJECTID", this.getCMObjectID());
		// setupAttList runs first because getAttIDList and getAttCtr below read the attribute list
		// of this table.
		super.setupAttList(hContext);
		int[]mAttIDs = super.getAttIDList();

		// The row ID also serves as the object ID, and the row is sized to the attribute count,
		// one cell per attribute column.
		BaseRow row = super.appendRow(rowID, rowID, classID,
							 super.getAttCtr(), flags);

		VOCell cellValue;
		for(int col = 0; col < this.getAttCtr(); col ++) {
			//special case: attribute 1480 is looked up as attribute 1099.
			int attID = mAttIDs[col];
			if (attID == 1480)
				attID = 1099;

			//iterate through result, find attID and set value.
			for(int idx = 0; idx < result.getVariables().size(); idx ++) {
				if (attID != result.getAttIDs().get(idx))
					continue;
				// Type codes: 0 gives a number cell built from the value's text, and null stays
				// null; 1 gives a text cell; 2 a list value; 3 a multilist built from the string
				// by the attribute's data type; 4 a user value; 5 a date built from a string; 6
				// the value itself cast to a money cell.
				switch(result.getAttTypes().get(idx)) {
				case 0:
					Object obj = result.getVariables().get(idx);
					cellValue = obj == null ? null : new VOCellNumber(obj.toString());
					break;
				case 1:
					cellValue = new VOCellText((String)result.getVariables().get(idx));
					break;
				case 2:
					Integer value = (Integer)result.getVariables().get(idx);
					if (value==null)
						cellValue=null;
					else{
						int id=value.intValue();
						// A list ID of 0 becomes a null cell only when the attribute has no
						// selection string for 0, and any other ID is kept. For example, ID 0 with
						// no entry gives null, while ID 7 gives VOCellListValue(7, null).
						boolean isnull = id == 0 &&
										 ! this.isListValueValid(hContext,
								result.getAttIDs().get(idx), id);
						cellValue = isnull ? null : new VOCellListValue(id, null);
					}
					break;
				case 3:
					String strvalue = (String)result.getVariables().get(idx);
					// The attribute info is looked up with the attribute ID taken from the result
					// entry, so a column for 1480 uses the info of 1099.
					CMAttInfo att=this.getAttInfo(hContext,result.getAttIDs().get(
							idx));
					VOCellMultiList msAttValue = CellValueBuilder.
							createMultiListValue(att.getDataType(), strvalue);
					cellValue = msAttValue;
					break;
				case 4:
					Integer userID = (Integer)result.getVariables().get(idx);
					if (userID == null)
						cellValue = null;
					else {
						int id = userID.intValue();
						// This applies the same zero rule as type 2, but a kept ID becomes a user
						// cell.
						boolean isnull = id == 0 &&
										 ! this.isListValueValid(hContext,
								result.getAttIDs().get(idx), id);
						cellValue = isnull ? null : CellValueBuilder.
									createUserValue(id);
					}
					break;
				case 5:
					cellValue = CellValueBuilder.createDateValue(
							(String) result.getVariables().get(idx));
					break;
				case 6:
				    cellValue = (VOCellMoney)result.getVariables().get(idx);
				    break;
				default:
					// An unknown type code fires the assertion with the code in its message and
					// leaves the cell null.
					Asserts.asserts(false,"invalid attribute type: " + result.
									getAttTypes().get(idx));
					cellValue=null;
					break;
				}
				row.setValue(col, cellValue);
				break;
			}

		}
	}

	/**
	 * Returns true when the attribute has a selection string for the given list ID, and false when
	 * getSelectionString returns null.
	 */
	private boolean isListValueValid(IClientContext context, int attID, int listid){
		CMAttInfo att = this.getAttInfo( context, attID );
		String listvalue = att.getSelectionString( listid );
		return listvalue != null;
	}
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(super.toString());
		strbuf.append(" create user: ");
		strbuf.append(m_createUserID);
		strbuf.append(" acceptACLPropagation flag: ");
		strbuf.append(m_acceptACLPropagation?"true":"false");
		return strbuf.toString();
	}
}
