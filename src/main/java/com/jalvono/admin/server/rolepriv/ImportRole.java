/*
 * Creates role nodes from XML in the ExportRole format. importRole parses the text with external
 * entities and external DTDs turned off, and persist checks the ADMINROLE root and passes each
 * child to persistSingleRole. That method resolves name clashes, maps the ENABLED text to a list
 * item ID and turns each PRIVILEGE API name into an IDName before calling Role.addNewRole. A
 * privilege missing from the live privilege parent is first copied in through ExportPrivilege and
 * ImportPriv, so importing a role can also create privileges and, through them, criteria.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ImportRole {
	public static List importRole(IClientContext ctx, String xml,
			boolean overwrite, boolean logHistory) throws Exception {
		// A null newName makes each role keep the NAME and APINAME attributes from its XML.
		return importRole(ctx, xml, null, null, overwrite, logHistory);
	}

	public static List importRole(IClientContext ctx, String xml,
			String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = builder.build(new StringReader(xml));
		return persist(ctx, doc, newName, apiName, overwrite, logHistory);
	}

	public static List persist(IClientContext ctx, Document doc,
			String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		List createdRoles = new ArrayList();
		Element root = doc.getRootElement();
		// The root name is checked case-insensitively, and nothing is created for any other root.
		if (!root.getName().equalsIgnoreCase("ADMINROLE")) {
			throw new AdminException(20120,
					PCMessagesI18N.ADMIN_INVALID_IMPORT_TYPE);
		}
		List roleElements = root.getChildren();
		Iterator roleIterator = roleElements.iterator();
		while (roleIterator.hasNext()) {
			Element role = (Element) roleIterator.next();
			createdRoles.add(persistSingleRole(ctx, role, newName, apiName,
					overwrite, logHistory));
		}
		return createdRoles;
	}

	private static ADNode persistSingleRole(IClientContext ctx, Element root,
			String newName, String apiName, boolean overwrite,
			boolean logHistory) throws Exception {
		String name = newName;
		if ((newName == null) || (newName.trim().length() == 0)) {
			name = root.getAttributeValue("NAME");
			apiName = root.getAttributeValue("APINAME");
		}

		ADNode rootRoleNode = ADictionary.getInstance().getNodeByID(5006);
		ADNode existingNode = rootRoleNode.findChildNode(name);
		ADNode existingAPINode = rootRoleNode.findChildNodeByAPIName(apiName);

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
			// With X as the ADMIN_COPYOF message text, Foo becomes (X)Foo, then (X2)Foo and so on,
			// until the name is free.
			name = prefix + ")" + tmpName;
			existingNode = rootRoleNode.findChildNode(name);
			int count = 2;
			while (existingNode != null) {
				name = prefix + count + ")" + tmpName;
				existingNode = rootRoleNode.findChildNode(name);
				count++;
			}
			// A taken API name gets a count appended until it is free.
			if (existingAPINode != null) {
				String tmpAPIName = apiName;
				int apiCount = 2;
				// Each candidate is looked up directly, so if ROLE and ROLE2 are taken the loop
				// stops at ROLE3.
				while (rootRoleNode.findChildNodeByAPIName(apiName) != null) {
					apiName = tmpAPIName + apiCount;
					apiCount++;
				}
			}

		}

		String description = root.getChildText("DESCRIPTION");
		String enabledString = root.getChildText("ENABLED");
		int enabled = ADictionary.getInstance().getListItemIDByValue(451,
				enabledString);

		// Each PRIVILEGE element's text is a privilege API name; with no such elements, the role
		// gets an empty array.
		List privElements = root.getChildren("PRIVILEGE");
		IDName[] privIDNames = null;
		if (privElements != null) {
			privIDNames = new IDName[privElements.size()];
			ADNode privParentNode = ADictionary.getInstance().getNodeByID(
					12075);
			ADNode examplePrivParentNode = ADictionary.getInstance()
					.getNodeByID(13098);

			int ii = 0;
			Iterator itr = privElements.iterator();
			while (itr.hasNext()) {
				Element privElement = (Element) itr.next();
				String privString = privElement.getText();
				ADNode privNode = privParentNode
						.findChildNodeByAPIName(privString);
				// A privilege missing from the first parent is copied in from the second by
				// exporting it and importing it under its own names, without overwrite or history.
				// If neither parent has it, getID throws NullPointerException.
				if (privNode == null) {
					privNode = examplePrivParentNode
							.findChildNodeByAPIName(privString);
					int[] nodeIDs = { privNode.getID() };
					String xmlString = ExportPrivilege.export(nodeIDs);
					ImportPriv.importPriv(ctx, xmlString, privNode.getName(),
							privNode.getAPIName(), false, false);
					privNode = privParentNode.findChildNodeByAPIName(privString);
				}
				int privID = privNode.getID();
				privIDNames[(ii++)] = new IDName(privID, privNode.getName(),
						privString);
			}

		}

		// Only the ENABLED list item ID is passed, not its text.
		int nodeID = Role.addNewRole(ctx, name, apiName, description, enabled,
				privIDNames);
		ADictionary.invalidateNode(new AdminID(nodeID));

		ADNode node = ADictionary.getInstance().getNodeByID(nodeID);

		// History is recorded only on request; privileges pulled in above never get history.
		if (logHistory) {
			NodeHistoryHelper.generateHistory(node, 11);
		}

		return node;
	}
}
