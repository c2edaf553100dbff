/*
 * A list property whose stored string has the form classID.attID and identifies one attribute
 * within a given class. getIntValue and getClassID split that string at the first dot, with -1 and
 * 0 meaning unset. getValue turns the pair into the attribute's fully qualified name, accepting
 * only attributes in table 803. updateProperty writes the pair, or an empty string to clear it,
 * and logs history when the client context asks for it.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

public class ADPropCADAtt extends ADPropSSList {

	public ADPropCADAtt(int iID, int iParentID, int iPropertyID,
			short iDataType, short iPropType, String strValue, int iListID,
			short iReadOnly, short iVisible) {
		super(iID, iParentID, iPropertyID, iDataType, iPropType, strValue,
				iListID, iReadOnly, iVisible);
	}

	public void updateProperty(IClientContext clientContext, ADNode node,
			IDName value) throws AdminException {

		if (noChange(node, value))
			return;

		String origValue = "";
		int origValueIndex = getIntValue();
		// old value for the history
		if (origValueIndex != -1) {
			origValue = getValue();
		}

		// A null value clears the property, since ID -1 leads to an empty stored string.
		int ID = value == null ? -1 : value.getID();
		int classID = value == null ? 0 : value.getClassID();

		// stored as "classID.attID"
		String strID = "";
		// For example, class 2000 and attribute 1234 are stored as "2000.1234".
		if (ID != -1)
			strID = Integer.toString(classID) + "." + Integer.toString(ID);

		ADDAO.updateProperty(node, this, strID);

		ADNode historyNode = node;

		if (clientContext.logAdminTransaction()) {
			NodeHistoryHelper.generateHistory(historyNode, 2, getPropID(),
					new IDName(origValueIndex, origValue),
					new IDName(ID, getValue()));
		}
	}

	private String[] splitClassAttName(String attName) {
		if (attName == null)
			return null;

		// Splits at the first dot only, so text with no dot, such as the cleared value, gives
		// null.
		int dot = attName.indexOf('.');

		if (-1 == dot)
			return null;

		String strValue[] = new String[2];
		strValue[0] = attName.substring(0, dot);
		strValue[1] = attName.substring(dot + 1);

		return strValue;
	}

	public String getValue() {
		try {

			int attID = getIntValue();
			if (-1 == attID) {
				return _getValue();
			}

			int classID = getClassID();
			ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(
					classID, attID);
			// An attribute outside table 803, a missing attribute, or any other failure falls back
			// to the raw stored string.
			if (att == null || att.getTableID() != 803) {
				throw new AdminException(20226,
						PCMessagesI18N.ADMIN_INVALID_VIEWER_CAD_ATT);
			}

			return att.getFullyQualifiedName();
		} catch (Exception e) {
			return _getValue();
		}
	}

	public int getClassID() {
		String strValue[] = splitClassAttName(_getValue());

		if (strValue == null)
			return 0;

		return Integer.parseInt(strValue[0]);
	}

	public int getIntValue() {
		String strValue[] = splitClassAttName(_getValue());

		if (strValue == null)
			return -1;

		return Integer.parseInt(strValue[1]);
	}

	/**
	 * A value counts as unchanged when old and new are both unset, or when both the attribute ID
	 * and the class ID match. A different class alone counts as a change.
	 */
	protected boolean noChange(ADNode node, IDName value) {
		int origValue = getIntValue();
		int origClassID = getClassID();

		if (origValue == -1) {
			if (value == null || value.getID() == -1)
				return true;
			else
				return false;
		} else if (value != null && origValue == value.getID()
				&& origClassID == value.getClassID()) {
			return true;
		}

		return false;
	}

	/**
	 * Carries the class ID alongside the attribute ID; an unset value gives ID -1 and empty text.
	 */
	public IDName toIDName() {
		int id = getIntValue();
		String str = (id == -1) ? "" : getValue();
		return new IDName(id, str, 0, getClassID());
	}
}
