/*
 * A single-select list property whose stored integer is either an item of its list or the base ID
 * of an attribute in the viewer node's class. getValue resolves the ID through the list first and
 * falls back to the attribute's qualified name. The updateProperty overloads do the reverse,
 * mapping a value string to a list item ID or attribute base ID before saving it through ADDAO.
 * The node passed in must be an ADViewer, because the class and the candidate attributes come from
 * it.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.delegate.UtilReflectionManager;

public class ADPropBanner extends ADPropSSList {

	public ADPropBanner(int iID, int iParentID, int iPropertyID,
			short iDataType, short iPropType, String strValue, int iListID,
			short iReadOnly, short iVisible) throws AdminException {
		super(iID, iParentID, iPropertyID, iDataType, iPropType, strValue,
				iListID, iReadOnly, iVisible);
	}

	public String getValue(ADNode node) {
		int itemID = getIntValue();
		// An item ID of -1 means no value is set.
		if (-1 == itemID)
			return null;
		// Any failure here, including a node that is not an ADViewer, makes getValue return null.
		try {
			String strValue = ADictionary.getList(getListID())
					.getListItemValueByID(itemID);

			if (strValue != null)
				return strValue;

			ADAtt att = getClassNode(node).getAttNodeByID(itemID);
			if (att == null)
				return null;

			return att.getQualifiedName();
		} catch (Exception e) {
			return null;
		}
	}

	public IDName[] getIDNameList(ADNode node) throws AdminException {
		return getPossibleViewerAtts(node);
	}

	/**
	 * Saves the value without writing any history entry.
	 */
	public void updateProperty(ADNode node, IDName value) throws AdminException {
		if (noChange(node, value))
			return;

		validProp(node, value);
		int ID = value.getID();

		// An ID of -1 means the client sent only a name. It is tried as a list item value, then as
		// an attribute name in the class. If neither matches, nothing is saved.
		if (ID == -1) {
			ID = ADictionary.getInstance().getListItemIDByValue(getListID(),
					value.getValue());
			if (ID == -1) {
				ADAtt att = getClassNode(node).getAttNodeByName(
						value.getValue());
				if (att == null)
					return;
				ID = att.getBaseID();
			}
		}

		String strID = Integer.toString(ID);
		ADDAO.updateProperty(node, this, strID);
	}

	public void updateProperty(IClientContext clientContext, ADNode node,
			IDName value) throws AdminException {

		// get old value for history processing
		String oldValue = getValue();
		int oldListItemID = getIntValue();

		// more language support
		if (oldListItemID > -1) {
			String hisOldValue = ADList.getListItemValueByID(getListID(),
					oldListItemID);
			if (hisOldValue != null) {
				int[] languages = UtilReflectionManager.getUtilReflection()
						.AdminUtil_getLanguageIDs();
				oldValue = "";
				for (int i = 0; i < languages.length; i++) {
					int langID = languages[i];
					oldValue += LocaleUtil.HISTORY_PATTERN
							+ langID
							+ ":"
							+ ADList.getListItemByID(getListID(),
									oldListItemID).getValue(langID);
				}
				oldValue += LocaleUtil.HISTORY_PATTERN;
			}
		}

		// this idname is object ID
		if (noChange(node, value))
			return;

		validProp(node, value);

		int ID = value.getID();
		if (ID == -1) {
			ID = ADictionary.getInstance().getListItemIDByValue(getListID(),
					value.getValue());
			if (ID == -1) {
				ADAtt att = getClassNode(node).getAttNodeByName(
						value.getValue());
				if (att == null)
					return;
				ID = att.getBaseID();
			}
		}

		String newValue = "";
		// use qualified name for the history
		try {
			// History normally shows the attribute's qualified name. For the seven listed property
			// IDs it shows the raw client ID instead. If the attribute lookup fails, the name
			// comes from the viewer's candidate list.
			int classID = getClassNode(node).getID();
			ADAtt att = (ADAtt) ADictionary.getInstance().getNodeByObjID(
					classID, ID);
			newValue = att.getQualifiedName();
			int propID = getPropID();
			if (propID == 249 || propID == 243 || propID == 242
					|| propID == 244 || propID == 239 || propID == 240
					|| propID == 241) {
				newValue = (new Integer(value.getID())).toString();
			}
		} catch (Exception e2) {
			IDName[] values = getPossibleViewerAtts(node);
			if (value != null) {
				for (int ii = 0; ii < values.length; ii++) {
					if (values[ii].getID() == ID) {
						newValue = values[ii].getValue();
						break;
					}
				}
			}
		}

		// A list item overrides both of these with its per-language text.
		String testNewValue = ADList.getListItemValueByID(getListID(), ID);
		if (testNewValue != null) {
			int[] languages = UtilReflectionManager.getUtilReflection()
					.AdminUtil_getLanguageIDs();
			newValue = "";
			for (int i = 0; i < languages.length; i++) {
				int langID = languages[i];
				newValue += LocaleUtil.HISTORY_PATTERN
						+ langID
						+ ":"
						+ ADList.getListItemByID(getListID(), ID).getValue(
								langID);
			}
			newValue += LocaleUtil.HISTORY_PATTERN;
		}

		String strID = Integer.toString(ID);
		ADDAO.updateProperty(node, this, strID);

		// History is written only when the client context asks for admin transactions to be
		// logged.
		if (clientContext.logAdminTransaction()) {
			NodeHistoryHelper.generateHistory(node, 2, getPropID(),
					new IDName(oldValue), new IDName(newValue));
		}
	}

	/**
	 * Both helpers cast the node, so it must be an ADViewer.
	 */
	private ADClass getClassNode(ADNode node) throws AdminException {
		return ((ADViewer) node).getClassNode();
	}

	private IDName[] getPossibleViewerAtts(ADNode node) throws AdminException {
		return ((ADViewer) node).getPossibleViewerAtts(getPropID());
	}

}
