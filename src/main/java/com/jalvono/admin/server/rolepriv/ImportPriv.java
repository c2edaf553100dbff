/*
 * Creates privilege nodes from XML in the ExportPrivilege format. importPriv parses the text with
 * external entities and external DTDs turned off, and persist checks the ADMINPRIVILEGE root and
 * hands each child to persistSinglePrivilege. That method resolves name clashes, translates list
 * values, criteria, attributes and workflow statuses into IDName values, and creates the node
 * through ADPriv.addNewPriv. A criteria missing from the live criteria parent is first copied in
 * from a second parent by exporting and re-importing it. Each created node is fetched from
 * ADictionary and returned in document order.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.criteria.ExportCriteria;
import com.jalvono.admin.server.criteria.ImportCriteria;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ImportPriv {
	/**
	 * A null newName makes each privilege keep the NAME and APINAME attributes from its XML.
	 */
	public static List importPriv(IClientContext ctx, String xml,
			boolean overwrite, boolean logHistory) throws Exception {
		return importPriv(ctx, xml, null, null, overwrite, logHistory);
	}

	public static List importPriv(IClientContext ctx, String xml,
			String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		// External entities and external DTD loading are turned off, so parsing reads only the
		// given string.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = builder.build(new StringReader(xml));
		return persist(ctx, doc, newName, apiName, overwrite, logHistory);
	}

	/**
	 * The same newName and apiName go to every child element, and a failure on one child stops the
	 * loop after the earlier children were already created.
	 */
	public static List persist(IClientContext ctx, Document doc,
			String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		List createdPrivileges = new ArrayList();
		Element root = doc.getRootElement();
		// The root name is compared case-insensitively, and any other root is rejected before
		// anything is created.
		if (!root.getName().equalsIgnoreCase("ADMINPRIVILEGE")) {
			throw new AdminException(20120,
					PCMessagesI18N.ADMIN_INVALID_IMPORT_TYPE);
		}
		List privElements = root.getChildren();
		Iterator privIterator = privElements.iterator();
		while (privIterator.hasNext()) {
			Element priv = (Element) privIterator.next();
			createdPrivileges.add(persistSinglePrivilege(ctx, priv, newName,
					apiName, overwrite, logHistory));
		}
		return createdPrivileges;
	}

	private static ADNode persistSinglePrivilege(IClientContext ctx,
			Element root, String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		String name = newName;
		// Only a null or blank newName switches both names to the XML attributes; otherwise the
		// apiName argument is used as given.
		if ((newName == null) || (newName.trim().length() == 0)) {
			name = root.getAttributeValue("NAME");
			apiName = root.getAttributeValue("APINAME");
		}

		ADNode rootPrivNode = ADictionary.getInstance().getNodeByID(12075);
		ADNode existingNode = rootPrivNode.findChildNode(name);
		ADNode existingAPINode = rootPrivNode.findChildNodeByAPIName(apiName);

		if (overwrite) {
			// Name and API name must refer to the same node (or the name must be free)
			if (((existingAPINode == null) && (existingNode != null))
					|| ((existingAPINode != null) && (existingNode != null) && (existingAPINode != existingNode))) {
				throw new AdminException(20238,

				PCMessagesI18N.APDM_ADMIN_NAME_APINAME_CONFLICT, new Object[] {
						name, apiName });
			}

			// Deleting the API-name holder frees both names, because the check above allows a node
			// with the name only when it is this same node.
			if (null != existingAPINode) {
				existingAPINode.deleteNode(ctx);
			}

		} else if (existingNode != null) {
			String tmpName = name;
			String prefix = "(" + ctx.getMessageText("ADMIN_COPYOF");
			// With a copy text of X, the name Foo becomes (X)Foo, then (X2)Foo, (X3)Foo and so on,
			// until no sibling has that name.
			name = prefix + ")" + tmpName;
			existingNode = rootPrivNode.findChildNode(name);
			int count = 2;
			while (existingNode != null) {
				name = prefix + count + ")" + tmpName;
				existingNode = rootPrivNode.findChildNode(name);
				count++;
			}
			String tmpAPIName = apiName;
			int apiCount = 2;
			// A counter from 2 is appended, so PRIV becomes PRIV2, then PRIV3, until no sibling
			// holds it; nothing changes if the original API name was free.
			while (existingAPINode != null) {
				apiName = tmpAPIName + apiCount;
				existingAPINode = rootPrivNode.findChildNodeByAPIName(apiName);
				apiCount++;
			}

		}

		String description = root.getChildText("DESCRIPTION");
		String enabledString = root.getChildText("ENABLED");
		// The ENABLED text is matched among the values of list 451 to get its item ID, and the
		// IDName keeps both the ID and the text; PRIVILEGE is handled the same way with list 705.
		int enabled = ADictionary.getInstance().getListItemIDByValue(451,
				enabledString);
		IDName enabledIDName = new IDName(enabled, enabledString);

		String privString = root.getChildText("PRIVILEGE");
		int privID = ADictionary.getInstance().getListItemIDByValue(705,
				privString);
		IDName privIDName = new IDName(privID, privString);

		ADBaseCriteriaNode criteriaNode = null;
		Element criteriaElement = root.getChild("CRITERIA");
		IDName criteriaIDName = null;
		if (criteriaElement != null) {
			String criteriaString = criteriaElement.getText();
			ADNode criteriaParentNode = ADictionary.getInstance().getNodeByID(
					3642);

			criteriaNode = (ADBaseCriteriaNode) criteriaParentNode
					.findChildNodeByAPIName(criteriaString);
			// A criteria missing from the first parent is looked up under the second parent. It is
			// copied into the first by exporting it and importing it under its own names, without
			// overwrite or history, before the final lookup in the first parent.
			if (criteriaNode == null) {
				ADNode examplecriteriaParentNode = ADictionary.getInstance()
						.getNodeByID(19444);
				criteriaNode = (ADBaseCriteriaNode) examplecriteriaParentNode
						.findChildNodeByAPIName(criteriaString);
				// If neither parent holds the API name, criteriaNode is null here and getID throws
				// NullPointerException.
				int[] nodeIDs = { criteriaNode.getID() };
				String xmlString = ExportCriteria.export(nodeIDs);
				ImportCriteria.importCriteria(ctx, xmlString,
						criteriaNode.getName(), criteriaNode.getAPIName(),
						false, false);
				criteriaNode = (ADBaseCriteriaNode) examplecriteriaParentNode
						.findChildNodeByAPIName(criteriaString);
				criteriaNode = (ADBaseCriteriaNode) criteriaParentNode
						.findChildNodeByAPIName(criteriaString);
			}
			int criteriaID = criteriaNode.getID();
			criteriaIDName = new IDName(criteriaID, criteriaNode.getName(),
					criteriaString);
		}

		AbstractClassObject classObj = null;
		// The criteria's class is used to map attribute IDs; without criteria, the IDs are copied
		// as written.
		if (criteriaNode != null) {
			classObj = (AbstractClassObject) ADictionary
					.findNodeByID(criteriaNode.getClassID());
		}
		Element appliedToElement = root.getChild("APPLIEDTO");
		List attributes = appliedToElement.getChildren("ATTRIBUTE");
		// The array is sized to all ATTRIBUTE elements but skips unresolved attributes, so three
		// elements with one unresolved give two IDNames followed by a null slot.
		IDName[] appliedTo = new IDName[attributes.size()];
		int i = 0;
		Iterator attrIterator = attributes.iterator();
		while (attrIterator.hasNext()) {
			Element attrElement = (Element) attrIterator.next();
			int attID = Integer.parseInt(attrElement.getText());

			if (classObj != null) {
				// An ID the class knows is kept. Otherwise the element's NAME is matched on the
				// class and, for a subclass, on its parent class, and the match's base ID is used.
				if (classObj.getAttNodeByID(attID) != null) {
					appliedTo[(i++)] = new IDName(attID);
				} else {
					String str = attrElement.getAttributeValue("NAME");
					ADAtt attNode = classObj.getAttNodeByName(str);

					if ((attNode == null)
							&& ((classObj instanceof ADSubClass))) {
						ADClass clsObj = ((ADSubClass) classObj).getClassNode();

						attNode = clsObj.getAttNodeByName(str);
					}

					if (attNode != null)
						appliedTo[(i++)] = new IDName(attNode.getBaseID());
				}
			} else {
				appliedTo[(i++)] = new IDName(attID);
			}
		}

		boolean isWorkflowRelated = false;
		IDName wfIDName = null;
		IDName[] fsIDNames = new IDName[0];
		IDName[] tsIDNames = new IDName[0];
		// allWorkFlows stays true when there is no WORKFLOW element, so the status arrays stay
		// empty.
		boolean allWorkFlows = true;
		ADWorkFlow wfNode = null;
		Element wfElement = root.getChild("WORKFLOW");
		if (wfElement != null) {
			isWorkflowRelated = true;
			String wfName = wfElement.getText().trim();
			String allWFString = ADictionary.getList(11594)
					.getListItemValueByID(-25);

			// Text equal to item -25's value in list 11594 selects all workflows and keeps ID -25;
			// any other text is a workflow name looked up under the workflow parent.
			if (wfName.equals(allWFString)) {
				wfIDName = new IDName(-25, wfName);
			} else {
				ADNode wfParentNode = ADictionary.getInstance().getNodeByID(
						3641);

				wfNode = (ADWorkFlow) wfParentNode.findChildNode(wfName);
				int wfID = wfNode.getID();
				wfIDName = new IDName(wfID, wfName);
				allWorkFlows = false;
			}
		}

		// Reaching this branch means a named workflow was found, so wfElement and wfNode are set;
		// FROMSTATUS and TOSTATUS must then both be present.
		if (!allWorkFlows) {
			Element fsElement = wfElement.getChild("FROMSTATUS");
			List fromStatuses = fsElement.getChildren();
			fsIDNames = new IDName[fromStatuses.size()];
			i = 0;
			Iterator fsIterator = fromStatuses.iterator();
			while (fsIterator.hasNext()) {
				Element statusElement = (Element) fsIterator.next();
				String statusName = statusElement.getText();
				int statusID = wfNode.getStatusIDByName(statusName);
				fsIDNames[(i++)] = new IDName(statusID, statusName);
			}

			Element tsElement = wfElement.getChild("TOSTATUS");
			List toStatuses = tsElement.getChildren();
			tsIDNames = new IDName[toStatuses.size()];
			i = 0;
			Iterator tsIterator = toStatuses.iterator();
			while (tsIterator.hasNext()) {
				Element statusElement = (Element) tsIterator.next();
				String statusName = statusElement.getText();
				int statusID = wfNode.getStatusIDByName(statusName);
				tsIDNames[(i++)] = new IDName(statusID, statusName);
			}

		} else {
			fsIDNames = new IDName[0];
			tsIDNames = new IDName[0];
		}

		int nodeID = -1;
		// A WORKFLOW element selects the status overload, and appliedTo is not passed; otherwise
		// appliedTo is used and no workflow data is passed.
		if (isWorkflowRelated) {
			nodeID = ADPriv.addNewPriv(name, apiName, description,
					enabledIDName, privIDName, criteriaIDName, wfIDName,
					fsIDNames, tsIDNames);
		} else {
			nodeID = ADPriv.addNewPriv(name, apiName, description,
					enabledIDName, privIDName, criteriaIDName, appliedTo);
		}
		// The new ID is invalidated in ADictionary before it is fetched, and the fetched node is
		// what the caller receives.
		ADictionary.invalidateNode(new AdminID(nodeID));

		ADNode node = ADictionary.getInstance().getNodeByID(nodeID);

		// History is written only on request; the nested criteria import above passes false.
		if (logHistory) {
			NodeHistoryHelper.generateHistory(node, 11);
		}

		return node;
	}
}
