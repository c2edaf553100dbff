/*
 * Builds History records for edits to ADList objects and their items, and stores each one through
 * HistoryDAO.addHistory. Every record gets the current user, an action ID, type 1 and an owner
 * object ID. For each language from AdminUtil.getLanguages, it also gets the list's name as the
 * object and a localized details string. The public methods choose a path by action ID or purpose,
 * and the private generateModify helpers fill in the per-language details. Several paths store the
 * same History instance a second time, with its owner switched to the list ID, when that differs
 * from the list owner ID. An exception while building per-language text is printed, and whatever
 * was built is still stored.
 */
package com.jalvono.admin.server.history;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.History;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Locale;

public class ListHistoryHelper {
	/**
	 * Only action IDs 1, 2 and 3 produce history; any other ID is silently ignored. For 2, the
	 * same generalHistory instance goes through generateModifyHistory twice, with only its owner
	 * ID changed between the two stores.
	 */
	public static void generateHistory(ADList o, int actionID, int propertyID, int propId, IDName oldValue, IDName newValue) {
		switch (actionID) {
		case 1:
		case 3:
			generateHistory(o, actionID);
			break;
		case 2:
			History generalHistory = new History(AdminUtil.getUserID(), null, actionID);
			generalHistory.setType(1);
			generalHistory.setOwnerObjectID(o.getListOwnerID());
			HistoryDAO.addHistory(generateModifyHistory(o, generalHistory, propertyID, propId, oldValue, newValue));
			// With owner 7 and list 12, two records are stored, under owner 7 and then 12; when
			// the IDs are equal, only the first is stored.
			if (o.getListOwnerID() != o.getListID()) {
				generalHistory.setOwnerObjectID(o.getListID());
				HistoryDAO.addHistory(generateModifyHistory(o, generalHistory, propertyID, propId, oldValue, newValue));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only action 2 records anything, and only under the list owner ID. There is no second record
	 * under the list ID, unlike the other modify paths.
	 */
	public static void generateHistoryForNodeReference(ADList o, int actionID, int propertyID, IDName oldValue, IDName newValue) {
		switch (actionID) {
		case 2:
			History generalHistory = new History(AdminUtil.getUserID(), null, actionID);
			generalHistory.setType(1);
			generalHistory.setOwnerObjectID(o.getListOwnerID());
			HistoryDAO.addHistory(generateModifyHistoryForNodeReference(o, generalHistory, propertyID, oldValue, newValue));
			break;
		default:
			break;
		}
	}

	/**
	 * Stores one record with empty details for each language. The caller's action ID is kept as
	 * given. If getLanguages or getName throws, the loop stops early and the partly filled record
	 * is still stored.
	 */
	public static void generateHistory(ADList o, int actionID) {
		History generalHistory = new History(AdminUtil.getUserID(), null, actionID);
		generalHistory.setType(1);
		generalHistory.setOwnerObjectID(o.getListOwnerID());
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int ii = 0; ii < langs.length; ii++)  {
				int langID = langs[ii].getID();

				String id = o.getName(langID);
				generalHistory.addObject(langID, id);
				generalHistory.addDetails(langID, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HistoryDAO.addHistory(generalHistory);
	}
	
	/**
	 * Actions 1 and 3 both go to generateListItemCreateHistory, which records action 2 whatever ID
	 * was passed here.
	 */
	public static void generateListItemHistory(ADList currentList, ADListItem item, int actionID, int propertyID, IDName oldValue, IDName newValue) {
		switch (actionID) {
		case 1:
		case 3:
			generateListItemCreateHistory(currentList, item);
			break;
		case 2:
			History listItemHistory = new History(AdminUtil.getUserID(), null, actionID);
			listItemHistory.setType(1);
			listItemHistory.setOwnerObjectID(currentList.getListOwnerID());
			HistoryDAO.addHistory(generateModifyHistory(currentList, listItemHistory, item, propertyID, oldValue, newValue));
			if (currentList.getListOwnerID() != currentList.getListID())  {
				listItemHistory.setOwnerObjectID(currentList.getListID());
				HistoryDAO.addHistory(generateModifyHistory(currentList, listItemHistory, item, propertyID, oldValue, newValue));
			}
			break;
		default:
			break;
		}
	}
	
	public static void generateListItemCreateHistory(ADList currentList, ADListItem item) {
		// Action 2 is fixed here, and only the owner ID is recorded; this overload never adds a
		// second record under the list ID, unlike the array overload and the delete method.
		History listItemHistory = new History(AdminUtil.getUserID(), null, 2);
		listItemHistory.setType(1);
		listItemHistory.setOwnerObjectID(currentList.getListOwnerID());
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int ii = 0; ii < langs.length; ii++) {
				IDName lang = langs[ii];
				int langID = lang.getID();
				String id = currentList.getName(langID);
				listItemHistory.addObject(langID, id);
				String objects[] = { item.getValue() };
				Locale locale = AdminUtil.getLocaleById(langID);
				String details = PCMessagesI18N.ADMIN_HISTORY_LISTITEM_CREATE.resolve(locale, objects);
				listItemHistory.addDetails(langID, details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HistoryDAO.addHistory(listItemHistory);
	}
	
	/**
	 * One record covers all items. For each language, the details join one create message per
	 * item, each ending in a newline; two items in two languages give two details strings of two
	 * lines each. getLanguages is called outside the try, so if it fails, the exception propagates
	 * and nothing is stored.
	 */
	public static void generateListItemCreateHistory(ADList currentList, ADListItem[] items) {
		IDName[] langs = AdminUtil.getLanguages();
		int numLang = langs.length;
		int[] langIDs = new int[numLang];
		Locale[] locales = new Locale[numLang];
		String[] langIDNames = new String[numLang];
		// Language IDs and locales are resolved once here, not once per item, because the inner
		// loop runs numLang × numItems times.
		for (int i = 0; i < numLang; i++) {
			langIDs[i] = langs[i].getID();
			locales[i] = AdminUtil.getLocaleById(langIDs[i]);
		}
		int userID = AdminUtil.getUserID();
		int ownerID = currentList.getListOwnerID();
		int numItems = items.length;
		History listItemHistory = new History(userID, null, 2);
		listItemHistory.setType(1);
		listItemHistory.setOwnerObjectID(ownerID);

		// Item values are read once, independent of language. An empty array gives an empty
		// details string for every language.
		String[] itemValues = new String[numItems];
		for (int j = 0; j < numItems;  j++) {
			itemValues[j] = items[j].getValue();
		}

		try {
			for (int i = 0; i < numLang; i++) {
				langIDNames[i] = currentList.getName(langIDs[i]);
				listItemHistory.addObject(langIDs[i], langIDNames[i]);
				StringBuffer resultStr = new StringBuffer();
				for (int j = 0; j < numItems;  j++) {
					String[] objects = { itemValues[j] };
					String details = PCMessagesI18N.ADMIN_HISTORY_LISTITEM_CREATE.resolve(locales[i], objects);
					resultStr.append(details + "\n");
				}
				listItemHistory.addDetails(langIDs[i], resultStr.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HistoryDAO.addHistory(listItemHistory);
		// The same instance, with all its per-language text, is stored again under the list ID.
		if (currentList.getListOwnerID() != currentList.getListID()) {
			listItemHistory.setOwnerObjectID(currentList.getListID());
			HistoryDAO.addHistory(listItemHistory);
		}
	}
	
	/**
	 * propertyID -1 selects the contents-modify message built from the raw old and new values. Any
	 * other ID selects the property-modify message with the resolved property name. The passed
	 * History is filled in and returned, not copied.
	 */
	private static History generateModifyHistory(ADList currentList, History listItemHistory, int propertyID, int propId, IDName oldValue, IDName newValue) {
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int i = 0; i < langs.length; i++)  {
				IDName lang = langs[i];
				int langID = lang.getID();
				String id = currentList.getName(langID);
				listItemHistory.addObject(langID, id);

				Locale locale = AdminUtil.getLocaleById(langID);
				
				String details = "";
				if (propertyID != -1) {
					String propertyName = getPropertyName(propertyID, langID);
					String oldvalue = oldValue.getValue();
					String newvalue = newValue.getValue();
					// Values are list item IDs; resolve them to their display names
					if (propId > -1) {
						// Both values are parsed before either lookup, so a non-numeric value
						// leaves both old and new as their raw text.
						int oldEnableIntID = 0;
						int newEnableIntID = 0;
						
						try {
							oldEnableIntID = Integer.parseInt(oldvalue);
							newEnableIntID = Integer.parseInt(newvalue);
							oldvalue = ADictionary.getList(propId).getListItemByID(oldEnableIntID).getValue(langID);
							newvalue = ADictionary.getList(propId).getListItemByID(newEnableIntID).getValue(langID);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
						
					// Null or empty values become the invalid-value message in that language's
					// locale, so the details never show a blank.
					if ((oldvalue == null) || oldvalue.equalsIgnoreCase("")) {
						oldvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
					}
					if ((newvalue == null) || newvalue.equalsIgnoreCase("")) {
						newvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
					}
					String[] objects = { propertyName, oldvalue, newvalue };
					
					details = PCMessagesI18N.ADMIN_HISTORY_LIST_MODIFY.resolve(locale, objects);
				} else {
					// This branch uses the raw values with no empty-value substitution.
					String[] objects = { oldValue.getValue(), newValue.getValue() };
					details = PCMessagesI18N.ADMIN_HISTORY_LIST_CONTENTS_MODIFY.resolve(locale, objects);
				}
				listItemHistory.addDetails(langID, details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listItemHistory;
	}
	
	/**
	 * Works like the property-modify path of generateModifyHistory, but old and new are node
	 * references turned into node names for each language.
	 */
	private static History generateModifyHistoryForNodeReference(ADList currentList, History listItemHistory, int propertyID, IDName oldValue, IDName newValue) {
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int i = 0; i < langs.length; i++)  {
				IDName lang = langs[i];
				int langID = lang.getID();
				String id = currentList.getName(langID);
				listItemHistory.addObject(langID, id);

				Locale locale = AdminUtil.getLocaleById(langID);
				
				String details = "";
				if (propertyID != -1) {
					String propertyName = getPropertyName(propertyID, langID);
					// A missing reference or ID -1 comes back as "", which the check below then
					// turns into the invalid-value message.
					String oldvalue = getNodeName(oldValue, langID);
					String newvalue = getNodeName(newValue, langID);
					
					if ((oldvalue == null) || oldvalue.equalsIgnoreCase("")) {
						oldvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
					}
					if ((newvalue == null) || newvalue.equalsIgnoreCase("")) {
						newvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
					}
					String[] objects = { propertyName, oldvalue, newvalue };
					
					details = PCMessagesI18N.ADMIN_HISTORY_LIST_MODIFY.resolve(locale, objects);
				} else {
					String[] objects = { oldValue.getValue(), newValue.getValue() };
					details = PCMessagesI18N.ADMIN_HISTORY_LIST_CONTENTS_MODIFY.resolve(locale, objects);
				}
				listItemHistory.addDetails(langID, details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listItemHistory;
	}
		
	/**
	 * Always builds the item-modify message, with no -1 branch. The message holds the item's value
	 * in this language, the property name, the old value and the new value.
	 */
	private static History generateModifyHistory(ADList currentList, History listItemHistory, ADListItem item, int propertyID, IDName oldValue, IDName newValue) {
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int i = 0; i < langs.length; i++)  {
				IDName lang = langs[i];
				int langID = lang.getID();
				String id = currentList.getName(langID);
				listItemHistory.addObject(langID, id);
				
				Locale locale = AdminUtil.getLocaleById(langID);
				
				String details = "";
				String propertyName = getPropertyName(propertyID, langID);
				String oldvalue = oldValue.getValue();
				String newvalue = newValue.getValue();
		
				// Property 40 holds IDs of items in list 451; show their names instead
				if (propertyID == 40) {
					// IDs come from IDName.getID rather than from parsing the value text. Any
					// exception here keeps the raw values and moves on to the empty checks.
					try {
						int oldvalueID = oldValue.getID();
						int newvalueID = newValue.getID();
						oldvalue = ListFactory.getList(451).getListItemByID(oldvalueID).getValue(langID);
						newvalue = ListFactory.getList(451).getListItemByID(newvalueID).getValue(langID);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (oldvalue == null || "".equals(oldvalue)) {
						oldvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
				}
				if ((newvalue == null) || "".equals(newvalue)) {
					newvalue = PCMessagesI18N.APDM_INVALIDHCM.resolve(locale);
				}
				String[] objects = { item.getValue(langID), propertyName, oldvalue, newvalue };
				details = PCMessagesI18N.ADMIN_HISTORY_LISTITEM_MODIFY.resolve( locale, objects);
				listItemHistory.addDetails(langID, details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listItemHistory;
	}

	/**
	 * Deletion is also recorded as action 2, with the delete message. It is stored under the owner
	 * and, if the IDs differ, again under the list ID.
	 */
	public static void generateListItemDeleteHistory(ADList currentList, ADListItem item) {
		History listItemHistory = new History(AdminUtil.getUserID(), null, 2);
		listItemHistory.setType(1);
		listItemHistory.setOwnerObjectID(currentList.getListOwnerID());
		try {
			IDName[] langs = AdminUtil.getLanguages();
			for (int i = 0; i < langs.length; i++)  {
				IDName lang = langs[i];
				int langID = lang.getID();
				String id = currentList.getName(langID);
				listItemHistory.addObject(langID, id);
				String objects[] = { item.getValue() };
				Locale locale = AdminUtil.getLocaleById(langID);
				String details = PCMessagesI18N.ADMIN_HISTORY_LISTITEM_DELETE.resolve(locale, objects);
				listItemHistory.addDetails(langID, details);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HistoryDAO.addHistory(listItemHistory);
		if (currentList.getListOwnerID() != currentList.getListID()) {
			listItemHistory.setOwnerObjectID(currentList.getListID());
			HistoryDAO.addHistory(listItemHistory);
		}
	}

	/**
	 * Looks up propertyID in dictionary list 181 and returns its name in langID. When the list is
	 * missing, the item is missing or the lookup throws, it returns an unresolved-property message
	 * containing the ID instead, so history building can go on.
	 */
	private static String getPropertyName(int propertyID, int langID) {		
		ADList propertyList = ADictionary.getList(181);
		if (propertyList == null) {
			ErrorMessage reason = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND);
			return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED, String.valueOf(propertyID), reason.getMessage()).getMessage(); 
		}
		try {
			ADListItem propertyItem = propertyList.getListItemByID(propertyID);
			if (propertyItem == null) {
				return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED, String.valueOf(propertyID)).getMessage(); 
			}
			return propertyItem.getValue(langID);
		} catch (Exception e) {
			return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED, String.valueOf(propertyID), e.getMessage()).getMessage(); 
		}
	}

	/*
	 * Returns the name of the referenced node, a not-available message if the
	 * node cannot be found, or an empty string if there is no reference.
	 */
	private static String getNodeName(IDName nodeReference, int langID) {
		if (nodeReference == null || nodeReference.getID() == -1) {
			return "";
		}
		ADNode node = null;
		try {
			node = ADNode.getNodeByID(nodeReference.getID());
			if (node != null) {
				return node.getName(langID);
			}
		} catch (AdminException e) {
			// Ignore.
		}
		// Reached when the node is null or the lookup threw AdminException; the message carries
		// the numeric node ID.
		ErrorMessage notAvailable = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE1, String.valueOf(nodeReference.getID()));
		return notAvailable.getMessage();
	}

}
