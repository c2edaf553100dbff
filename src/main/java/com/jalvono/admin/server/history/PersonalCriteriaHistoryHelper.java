/*
 * Records history for PersonalCriteria objects and stores it through HistoryDAO.addHistory.
 * Records are type 2, owned by the criteria's own ID, and written only in the client context's
 * language. Actions 1, 3 and 8–11 store a record with empty details, action 2 stores one with a
 * node-modify message, and any other action stores nothing.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.History;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.resources.PCMessagesI18N;

import java.util.Locale;

public class PersonalCriteriaHistoryHelper {
	public static void generateHistory(PersonalCriteria o, int actionID, int propertyID, IDName oldValue, IDName newValue) {
		switch(actionID) {
		case 1:
		case 3:
		case 8:
		case 9:
		case 10:
		case 11:
			generateHistory(o, actionID);
			break;
		case 2:
			History generalHistory = new History(AdminUtil.getUserID(), null, actionID);		
			generalHistory.addObject(AdminUtil.getClientContext().getLangID(), o.getName());
			generalHistory.setType(2);
			generalHistory.setOwnerObjectID(o.getID());
			HistoryDAO.addHistory(generateModifyHistory(generalHistory, propertyID, oldValue, newValue));
			break;
		default:
			break;
		}
	}

	/**
	 * The object and details are both keyed by the client context's language ID, so there is no
	 * per-language loop.
	 */
	public static void generateHistory(PersonalCriteria o, int actionID) {
		History generalHistory = new History(AdminUtil.getUserID(), null, actionID);		
		generalHistory.addObject(AdminUtil.getClientContext().getLangID(), o.getName());
		generalHistory.addDetails(AdminUtil.getClientContext().getLangID(), "");
		generalHistory.setType(2);
		generalHistory.setOwnerObjectID(o.getID());
		HistoryDAO.addHistory(generalHistory);
	}

	/**
	 * A property name is looked up in list 181 only when propertyID is above 0; 0 or a negative ID
	 * gives an empty name. Old and new values are used as given, with no empty-value substitution.
	 * Any exception is printed and the record is returned without details, and the caller still
	 * stores it.
	 */
	private static History generateModifyHistory(History generalHistory, int propertyID, IDName oldValue, IDName newValue) {
		try {
			int langID = AdminUtil.getClientContext().getLangID();
			String propertyName = null;
			
			Locale locale = AdminUtil.getLocaleById(langID);
			
			String oldvalue = oldValue.getValue();
			String newvalue = newValue.getValue();
			
			if (propertyID > 0) {
				ADListItem item = ADictionary.getList(181).getListItemByID(propertyID);
				propertyName = item.getValue(langID);
			} else {
				propertyName = "";
			}

			String[] objects = { propertyName, oldvalue, newvalue };
			
			String details = PCMessagesI18N.ADMIN_HISTORY_NODE_MODIFY.resolve(locale, objects);
			generalHistory.addDetails(langID, details);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return generalHistory;
	}
}
