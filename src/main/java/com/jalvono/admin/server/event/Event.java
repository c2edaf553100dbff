/*
 * Manages event nodes. Static factories create schedule or workflow events through AOPDAO, write a
 * history entry unless history details are supplied, and attach the result under dictionary node
 * 12827. getAllEvents lists node 12827 and getAllSubscribers lists node 12825. Usage checks scan
 * each subscriber's property 427 for this event's ID and also ask AOPDAO.getWhereUsed. exportAs
 * writes the command script that ImportEvent replays, so both must agree on keywords and on the
 * type 2 split.
 */
package com.jalvono.admin.server.event;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AOPDAO;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.List;

public class Event extends ADNode {
	public Event(ADNode parentNode, int ID, String strName, String apiName,
			short objType, int inherit, int objVersion) {
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
	}

	/**
	 * Passes null history details, so a history entry is generated.
	 */
	public static ADNode addNewScheduleEvent(IClientContext context,
			String name, String apiName, String description, int type,
			int frequency) throws AdminException {
		return addNewScheduleEvent(context, name, apiName, description, type,
				frequency, null);
	}

	public static ADNode addNewScheduleEvent(IClientContext context,
			String name, String apiName, String description, int type,
			int frequency, String historyDetails) throws AdminException {
		// The parent is fetched before the DAO insert. The new node is attached only after the
		// insert and the history step return without throwing. name and apiName must be non-null
		// because they are trimmed.
		ADNode parentNode = ADictionary.getInstance().getNodeByID(12827);
		ADNode auto = AOPDAO.addNewScheduleEvent(name.trim(), //
				apiName.trim(), description, type, frequency);
		// History is generated only when no details are given. A non-null string, such as the one
		// ImportEvent passes, skips this step.
		if (historyDetails == null) {
			createHistoryLog(auto);
		}
		parentNode.addToNodeContainer(auto);
		return auto;
	}

	public static ADNode addNewWorkflowEvent(IClientContext context,
			String name, String apiName, String description, int type,
			int workflow, int status) throws AdminException {
		return addNewWorkflowEvent(context, name, apiName, description, type,
				workflow, status, null);
	}

	public static ADNode addNewWorkflowEvent(IClientContext context,
			String name, String apiName, String description, int type,
			int workflow, int status, String historyDetails)
			throws AdminException {
		ADNode parentNode = ADictionary.getInstance().getNodeByID(12827);
		ADNode auto = AOPDAO.addNewWorkflowEvent(name.trim(), //
				apiName.trim(), description, type, workflow, status);
		if (historyDetails == null) {
			createHistoryLog(auto);
		}
		parentNode.addToNodeContainer(auto);
		return auto;
	}

	private static void createHistoryLog(ADNode node) {
		NodeHistoryHelper.generateHistory(node, 1);
	}

	public static List<ADListItem> getAllEvents() throws AdminException {
		ADNode node = ADictionary.getInstance().getNodeByID(12827);
		return node.getChildNodeIDStringList();
	}

	/**
	 * Any exception from the DAO is swallowed and becomes null, so a caller cannot tell a failed
	 * lookup from a null result.
	 */
	public IntArray getAssignID(int assignType) {
		try {
			return ADDAO.getAssignmentByValue(assignType, this.m_ID);
		} catch (Exception e) {
		}
		return null;
	}

	public String[] getAssignValue(int assignType) throws AdminException {
		// Each assigned ID is mapped to its value in list 728 and kept in array order. For
		// example, IDs [5, 9] give two values in that order.
		IntArray array = getAssignID(assignType);
		String[] values = new String[array.size()];
		for (int ii = 0; ii < array.size(); ii++) {
			values[ii] = ADList.getListItemValueByID(728, array.get(ii));
		}
		return values;
	}

	public static List<ADListItem> getAllSubscribers() throws AdminException {
		ADNode node = ADictionary.getInstance().getNodeByID(12825);
		return node.getChildNodeIDStringList();
	}

	/**
	 * Returns true at the first subscriber whose property 427 equals this event's ID. Subscribers
	 * without that property are skipped. If no subscriber matches, AOPDAO.getWhereUsed decides:
	 * any non-empty result means used. A null subscriber list returns false without consulting
	 * AOPDAO.
	 */
	protected boolean isUsed() throws AdminException {

		List<ADListItem> subscribersList = Event.getAllSubscribers();

		if (subscribersList == null) {
			return false;
		}

		for (ADListItem subscriber : subscribersList) {
			int subscriberID = subscriber.getID();
			ADNode node = ADictionary.getInstance().getNodeByID(subscriberID);
			ADProperty prop = null;
			try {
				prop = node.getProperty(427);
			} catch (PropertyNotFoundException e) {
				continue;
			}
			if (prop == null) {
				continue;
			}

			int eventID = prop.getIntValue();
			if (eventID == this.m_ID) {
				return true;
			}
		}
		IntArray array = AOPDAO.getWhereUsed(-1, this.m_ID);
		if (null != array && array.size() != 0) {
			return true;
		}

		return false;
	}

	/**
	 * Finds the same matches as isUsed but collects them as IDName entries: matching subscribers
	 * first, then each node from AOPDAO.getWhereUsed in its order. Returns null when the
	 * subscriber list is null, and an empty array when nothing matches.
	 */
	protected IDName[] getWhereUsed() throws AdminException {
		IDName found = null;
		ArrayList<IDName> list = new ArrayList<IDName>();

		List<ADListItem> subscribersList = Event.getAllSubscribers();

		if (subscribersList == null) {
			return null;
		}

		for (ADListItem subscriber : subscribersList) {
			int subscriberID = subscriber.getID();
			ADNode node = ADictionary.getInstance().getNodeByID(subscriberID);
			ADProperty prop = null;
			try {
				prop = node.getProperty(427);
			} catch (PropertyNotFoundException e) {
				continue;
			}
			if (prop == null) {
				continue;
			}

			int eventID = prop.getIntValue();
			if (eventID == this.m_ID) {
				found = node.toIDName();
				list.add(found);
			}
		}
		IntArray array = AOPDAO.getWhereUsed(-1, this.m_ID);
		if (null != array) {
			for (int ii = 0; ii < array.size(); ii++) {
				ADNode node = ADictionary.getInstance().getNodeByID(
						array.get(ii));
				found = node.toIDName();
				list.add(found);
			}
		}
		IDName[] whereUsed = new IDName[list.size()];
		list.toArray(whereUsed);
		return whereUsed;
	}

	/**
	 * Produces the lines ImportEvent.executeCmd parses. END_CREATE comes last because it triggers
	 * creation on import. The given name and API name replace the stored ones, while the source
	 * name comes from property 30. Type 2 exports the frequency, and any other type exports
	 * workflow and status. For example, type 2 with frequency 3 yields SET_TYPE 2, SET_FREQUENCY
	 * 3, END_CREATE.
	 */
	public List<String> exportAs(String newName, String apiName) {
		List<String> myList = new ArrayList();
		myList.add("CREATE_EVENT " + newName);
		myList.add("SOURCE_NODE_NAME " + getExportStringProperty(30));
		myList.add("API_NAME " + apiName);
		myList.add("SET_DESCRIPTION " + getExportStringProperty(38));
		myList.add("SET_TYPE " + getExportIntProperty(437));
		if (getExportIntProperty(437) == 2) {
			myList.add("SET_FREQUENCY " + getExportIntProperty(438));
		} else {
			myList.add("SET_WORKFLOW " + getExportIntProperty(254));
			myList.add("SET_STATUS " + getExportIntProperty(439));
		}
		myList.add("END_CREATE");

		return myList;
	}

	/**
	 * A missing property exports as 0. If property 437 is missing, the type reads 0 and the
	 * workflow branch is taken.
	 */
	private int getExportIntProperty(int propID) {
		try {
			return getPropIntValue(propID);
		} catch (PropertyNotFoundException ex) {
		}
		return 0;
	}

	/**
	 * Null values and lookup failures both become an empty string, so no export line contains the
	 * text null.
	 */
	private String getExportStringProperty(int propID) {
		try {
			String value = getPropValue(propID);
			return value == null ? "" : value;
		} catch (PropertyNotFoundException ex) {
		} catch (AdminException e) {
		}
		return "";
	}
}
