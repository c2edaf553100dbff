/*
 * Converts VOUIConfigurator objects into uiconfigs XML and reads such XML back through a SAX
 * handler. Export parses TEMPLATE_XML into a DOM and deep-clones its single uiconfig for each
 * configurator. Inside each copy, the first element of every repeated kind acts as a prototype: it
 * is cloned once per value, filled in and appended, and then the prototype is removed.
 * exportXML(Document, Element, VOUIConfigurator) does the work for one configurator and relies on
 * the helpers for attribute lists, layout references and cover-page header attributes. The two
 * string exporters wrap it and serialize the document, while the parsePortlet methods run XML
 * through a PortletXMLHandler and return that handler.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.configurator.Action;
import com.jalvono.admin.client.configurator.ActionGroup;
import com.jalvono.admin.client.configurator.AttributeGroup;
import com.jalvono.admin.client.configurator.AttributeInfo;
import com.jalvono.admin.client.configurator.ClassInfo;
import com.jalvono.admin.client.configurator.Layout;
import com.jalvono.admin.client.configurator.Tab;
import com.jalvono.admin.client.configurator.Table;
import com.jalvono.admin.client.configurator.VOUIConfigurator;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.AbstractClassObject;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtility {

	/**
	 * Skeleton for export: one uiconfig holding one prototype of each repeated element (subclass,
	 * attribute-group with one attribute-unit, table, action-group with one action, layout with a
	 * form and a tab). Each string exporter parses it afresh, so no DOM state carries between
	 * calls. Attributes the export code does not overwrite keep the values written here, and
	 * renaming an element breaks the getElementsByTagName(...).item(0) lookups that find it.
	 */
	public static String TEMPLATE_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<uiconfigs xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<uiconfig name=\"\" id=\"0\">" + "<agile-entity baseclassId=\"0\">" + "<subclass id=\"0\"/>"
			+ "</agile-entity>" + "<attribute-groups>" + "<attribute-group ref-id=\"0\" id=\"0\" name=\"\""
			+ " displayNameAsHeading=\"true\" column-count=\"1\"" + ">" + "<attribute-unit id=\"1054\" name=\"Item Number\"/>"
			+ "</attribute-group>" + "</attribute-groups>" + "<tables>" + "<table ref-id=\"0\" id=\"0\" name=\"\""
			+ " displayNameAsHeading=\"false\" collapseByDefault=\"false\">" + "<attribute-unit id=\"0\" name=\"\"/>" + "</table>"
			+ "</tables>" + "<action-groups>" + "<action-group id=\"0\" name=\"Common Actions\" groupMode=\"0\" collapseLimit=\"0\">"
			+ "<action id=\"0\" ref-id=\"%common.edit\" name=\"Edit\"/>" + "</action-group>" + "</action-groups>"
			+ "<header showStatus=\"false\"></header>" + "<layout subclassId=\"0\">" + "<form>"
			+ "<attribute-group-ref id=\"0\"/>" + "<table-ref id=\"0\"/>" + "<action-group-ref id=\"0\"/>" + "</form>"
			+ "<tab id=\"1\" name=\"\">" + "<form>" + "<attribute-group-ref id=\"0\"/>" + "<table-ref id=\"0\"/>" + "</form></tab>"
			+ "</layout>" + "</uiconfig>" + "</uiconfigs>";

	/**
	 * Fill 'attribute-group-ref' nodes 'table-ref' node 'action-group-ref' node
	 * 
	 * @param portlet
	 * @param items
	 * @param attribute_groupRef
	 * @param node
	 */
	public static void fillAttributeGroupAndTableRefs(VOUIConfigurator portlet, ArrayList items, Element attribute_groupRef,
			Element node, Element tableRef, Element action_groupRef) {
		// A null or empty list writes nothing, and node gets no children.
		if (items == null || items.size() == 0) {
			return;
		}
		// Empty lists are the default when the portlet has no array, so indexOf below still works.
		List attributeGroupList = new ArrayList();
		List tableList = new ArrayList();
		List actionGroupList = new ArrayList();
		if (portlet.getAttributeGroups() != null) {
			attributeGroupList = Arrays.asList(portlet.getAttributeGroups());
		}
		if (portlet.getTables() != null) {
			tableList = Arrays.asList(portlet.getTables());
		}
		if (portlet.getActionGroups() != null) {
			actionGroupList = Arrays.asList(portlet.getActionGroups());
		}

		// Each item's reference id is its position in the portlet's matching array, found with
		// equals-based indexOf. For example, a Table at position 2 of getTables() becomes
		// <table-ref id="2"/>. These positions match the id of attribute-group elements and the
		// ref-id of table elements written by exportXML.
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			if (item instanceof AttributeGroup) {
				Element anAttributeGroupRefNode = (Element) attribute_groupRef.cloneNode(true);
				anAttributeGroupRefNode.setAttribute("id", String.valueOf(attributeGroupList.indexOf(item)));
				node.appendChild(anAttributeGroupRefNode);
			} else if (item instanceof Table) {
				Element anTableRefNode = (Element) tableRef.cloneNode(true);
				anTableRefNode.setAttribute("id", String.valueOf(tableList.indexOf(item)));
				node.appendChild(anTableRefNode);
			} else if (item instanceof ActionGroup) {
				Element anActionGroupRefNode = (Element) action_groupRef.cloneNode(true);
				// An action group not found in the portlet's array is skipped, not written.
				if (actionGroupList.indexOf(item) >= 0) {
					anActionGroupRefNode.setAttribute("id", String.valueOf(actionGroupList.indexOf(item)));
					node.appendChild(anActionGroupRefNode);
				}
			}
		}
	}

	// fill attributes for attribute group from vo
	public static void fillAttributesForAttributeGroup(Element parentNode, AttributeInfo[] attributesInfo) {
		// The first attribute-unit under parentNode serves as the prototype, so one must exist,
		// and it must sit directly under parentNode (as in the template) because removeChild needs
		// a direct child. Each AttributeInfo yields a deep clone with classId, id and name
		// overwritten, appended in array order. An empty array leaves no units at all.
		Element attribute = (Element) parentNode.getElementsByTagName("attribute-unit").item(0);
		for (int i = 0; i < attributesInfo.length; i++) {
			Element anAttributeNode = (Element) attribute.cloneNode(true);
			anAttributeNode.setAttribute("classId", String.valueOf(attributesInfo[i].getClassId()));
			anAttributeNode.setAttribute("id", String.valueOf(attributesInfo[i].getId()));
			anAttributeNode.setAttribute("name", attributesInfo[i].getName());

			parentNode.appendChild(anAttributeNode);
		}
		// The prototype is removed only after the loop so it stays available for cloning, and the
		// template's sample unit never reaches the output.
		parentNode.removeChild(attribute);
	}

	// fill attributes for table from vo
	public static void fillAttributesForTable(Element parentNode, AttributeInfo[] attributesInfo) {
		// Uses the same clone-fill-remove procedure as fillAttributesForAttributeGroup, applied to
		// a table element's attribute-unit children.
		Element attribute = (Element) parentNode.getElementsByTagName("attribute-unit").item(0);
		for (int i = 0; i < attributesInfo.length; i++) {
			Element anAttributeNode = (Element) attribute.cloneNode(true);
			anAttributeNode.setAttribute("classId", String.valueOf(attributesInfo[i].getClassId()));
			anAttributeNode.setAttribute("id", String.valueOf(attributesInfo[i].getId()));
			anAttributeNode.setAttribute("name", attributesInfo[i].getName());

			parentNode.appendChild(anAttributeNode);
		}
		parentNode.removeChild(attribute);
	}

	/**
	 * Builds one AttributeInfo per child of the cover-page node for the portlet's object class,
	 * found by passing the class id through getCoverPageTableID and then ADictionary.getNodeByID.
	 * Each child's full name is cut after its last dot, so Cover.Title gives Title, and a name
	 * without a dot is kept whole. Any exception is printed and the attributes gathered so far are
	 * returned. A null child array yields an empty Vector.
	 */
	public static Vector getCoverPageAttributes(VOUIConfigurator portlet) {
		ClassInfo objectClass = portlet.getObjectClass();
		Vector attrVector = new Vector();
		try {
			ADictionary admin = ADictionary.getInstance();
			int tableID = getCoverPageTableID(objectClass.getId());
			ADNode tableNode = admin.getNodeByID(tableID);
			Object[] attributes = tableNode.getChildNodes();
			ADNode attribute;
			if (attributes != null) {
				for (int i = 0; i < attributes.length; i++) {
					attribute = (ADNode) attributes[i];
					String attrName = attribute.getFullName();
					int lstDot = attrName.lastIndexOf('.');
					if (lstDot >= 0) {
						attrName = attrName.substring(lstDot + 1);
					}
					attrVector.add(new AttributeInfo(objectClass.getId(), attribute.getID(), attrName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return attrVector;
	}

	/**
	 * Fixed lookup from a class id to its cover-page node id; ids not listed return 0.
	 */
	public static int getCoverPageTableID(int id) throws Exception {
		if (931 == id) {
			return 808;
		}
		if (4974 == id) {
			return 4975;
		}
		if (6145 == id) {
			return 6146;
		}
		if (901 == id) {
			return 801;
		}
		if (1435 == id) {
			return 1000;
		}
		if (1476 == id) {
			return 1458;
		}
		if (11749 == id) {
			return 11750;
		}
		if (3103 == id) {
			return 3100;
		}
		if (10309 == id) {
			return 10310;
		}
		if (18007 == id) {
			return 18006;
		}
		if (16423 == id) {
			return 14809;
		}
		if (4010 == id) {
			return 4011;
		}
		if (16428 == id) {
			return 13921;
		}
		if (4750 == id) {
			return 4751;
		}
		if (17544 == id) {
			return 17522;
		}
		if (16616 == id) {
			return 14445;
		}
		if (12650 == id) {
			return 12651;
		}
		if (11595 == id) {
			return 11596;
		}
		if (11976 == id) {
			return 11979;
		}
		if (2000002893 == id) {
			return 2000002617;
		}
		if (3091 == id) {
			return 8006;
		}
		if (18444 == id) {
			return 18416;
		}
		return 0;
	}

	// export XML from vo
	public static void exportXML(Document doc, Element uiconfig, VOUIConfigurator portlet) {
		// calc name attribute of uiconfig
		uiconfig.setAttribute("name", portlet.getTitle() != null ? portlet.getTitle() : "");

		// fill agile-entity -> subclass
		Element agile_entity = (Element) uiconfig.getElementsByTagName("agile-entity").item(0);
		// The base class id comes from the object class. Subclasses reuse the prototype subclass
		// node, one clone per ClassInfo in array order, and then the prototype is removed.
		agile_entity.setAttribute("baseclassId", String.valueOf(portlet.getObjectClass().getId()));
		Element subclass = (Element) agile_entity.getElementsByTagName("subclass").item(0);
		ClassInfo[] subclassesInfo = portlet.getSubclasses();
		for (int i = 0; i < subclassesInfo.length; i++) {
			Element aSubclassNode = (Element) subclass.cloneNode(true);
			aSubclassNode.setAttribute("id", String.valueOf(subclassesInfo[i].getId()));
			agile_entity.appendChild(aSubclassNode);
		}
		agile_entity.removeChild(subclass);

		// fill attribute-group -> attribute-unit
		Element attribute_groups = (Element) uiconfig.getElementsByTagName("attribute-groups").item(0);
		// Attribute groups get id and ref-id both equal to their array position, which is what
		// fillAttributeGroupAndTableRefs later writes into attribute-group-ref. The deep clone
		// carries the prototype attribute-unit, which fillAttributesForAttributeGroup replaces
		// with the group's own attributes.
		Element attribute_group = (Element) attribute_groups.getElementsByTagName("attribute-group").item(0);
		AttributeGroup[] attributeGroups = portlet.getAttributeGroups();
		if (attributeGroups != null && attributeGroups.length > 0) {
			for (int i = 0; i < attributeGroups.length; i++) {
				Element anAttributeGroupNode = (Element) attribute_group.cloneNode(true);
				anAttributeGroupNode.setAttribute("id", Integer.toString(i));
				anAttributeGroupNode.setAttribute("ref-id", String.valueOf(i));
				anAttributeGroupNode.setAttribute("name", attributeGroups[i].getName());
				anAttributeGroupNode.setAttribute("displayNameAsHeading", String.valueOf(attributeGroups[i]
						.isDisplayNameAsHeading()));
				anAttributeGroupNode.setAttribute("column-count", Integer.toString(attributeGroups[i].getColumnCount()));
				anAttributeGroupNode.setAttribute("collapseGroupByDefault", String.valueOf(attributeGroups[i]
						.isCollapseGroupByDefault()));
				fillAttributesForAttributeGroup(anAttributeGroupNode, attributeGroups[i].getAttributes());

				attribute_groups.appendChild(anAttributeGroupNode);
			}
		}
		// The prototype is removed even when there are no groups, leaving an empty
		// attribute-groups element.
		attribute_groups.removeChild(attribute_group);

		// fill tables -> table -> attribute-unit
		Element tables = (Element) uiconfig.getElementsByTagName("tables").item(0);
		Element table = (Element) tables.getElementsByTagName("table").item(0);
		Table[] tablesInfo = portlet.getTables();
		if (tablesInfo != null && tablesInfo.length > 0) {
			for (int i = 0; i < tablesInfo.length; i++) {
				Element aTableNode = (Element) table.cloneNode(true);
				// Unlike attribute groups, a table's id comes from its TableInfo while ref-id is
				// its array position. Layout table-ref ids are positions, so they match ref-id.
				aTableNode.setAttribute("id", String.valueOf(tablesInfo[i].getTableInfo().getId()));
				aTableNode.setAttribute("ref-id", Integer.toString(i));
				aTableNode.setAttribute("name", tablesInfo[i].getName());
				aTableNode.setAttribute("displayNameAsHeading", String.valueOf(tablesInfo[i].isDisplayNameAsHeading()));
				aTableNode.setAttribute("collapseByDefault", String.valueOf(tablesInfo[i].isCollapseByDefault()));
				fillAttributesForTable(aTableNode, tablesInfo[i].getAttributes());
				tables.appendChild(aTableNode);
			}
		}
		tables.removeChild(table);

		// fill action-groups -> action-group -> action
		Element action_groups = (Element) uiconfig.getElementsByTagName("action-groups").item(0);
		Element action_group = (Element) action_groups.getElementsByTagName("action-group").item(0);
		// The prototype action is fetched before groups are shallow-cloned, which keeps the sample
		// action out of each new group. Each action is then a deep clone of this prototype.
		Element action = (Element) action_group.getElementsByTagName("action").item(0);
		ActionGroup[] actionGroups = portlet.getActionGroups();
		if (actionGroups != null && actionGroups.length > 0) {
			for (int i = 0; i < actionGroups.length; i++) {
				Element anActionGroupNode = (Element) action_group.cloneNode(false);
				anActionGroupNode.setAttribute("id", Integer.toString(i));
				anActionGroupNode.setAttribute("name", actionGroups[i].getName());
				// groupMode is 1 when the group shows no buttons and 0 otherwise. For example,
				// getButtonsNumber() of 3 gives groupMode 0 and numberOfActionsToDisplayAsButtons
				// 3.
				int type = 0;
				if (actionGroups[i].getButtonsNumber() == 0) {
					type = 1;
				}
				anActionGroupNode.setAttribute("groupMode", String.valueOf(type));
				anActionGroupNode.setAttribute("collapseLimit", "0");
				anActionGroupNode.setAttribute("numberOfActionsToDisplayAsButtons", String.valueOf(actionGroups[i]
						.getButtonsNumber()));
				Action[] actions = actionGroups[i].getActions();
				for (int j = 0; j < actions.length; j++) {
					Element anActionNode = (Element) action.cloneNode(true);
					anActionNode.setAttribute("id", String.valueOf(actions[j].getId()));
					// refreshParent is written only when both flags are true; otherwise the
					// attribute is absent.
					if (actions[j].isPX() && actions[j].isRefreshParent()) {
						anActionNode.setAttribute("refreshParent", "true");
					}
					anActionNode.setAttribute("ref-id", actions[j].getRefId());
					// A non-blank display name wins; a null, empty or whitespace-only one falls
					// back to getName().
					if (actions[j].getDisplayName() != null && actions[j].getDisplayName().trim().length() > 0) {
						anActionNode.setAttribute("name", actions[j].getDisplayName());
					} else {
						anActionNode.setAttribute("name", actions[j].getName());
					}
					anActionGroupNode.appendChild(anActionNode);
				}
				action_groups.appendChild(anActionGroupNode);
			}
		}
		action_groups.removeChild(action_group);

		// showStatus is always set, but header text is added only when getHeader() is non-null.
		Element headerElement = (Element) uiconfig.getElementsByTagName("header").item(0);
		headerElement.setAttribute("showStatus", String.valueOf(portlet.isDisplayObjectStatus()));
		String header = portlet.getHeader();
		if (header != null) {
			Vector attrs = getCoverPageAttributes(portlet);
			// Bracketed names in the header are replaced with ${attributeId} placeholders. Sorting
			// by toString lets the binarySearch below find an entry whose toString equals the
			// bracket text, so both must use the same ordering.
			Collections.sort(attrs, new Comparator() {
				public int compare(Object o1, Object o2) {
					return o1.toString().compareTo(o2.toString());
				}
			});
			HashMap parsedAttrs = new HashMap();
			ArrayList attrsPoints = new ArrayList();
			// lastSquare holds the last ']' that closed a pair, so a '[' before it cannot open a
			// new one. In [[x]], the first ']' (index 3) pairs with '[' at 1, giving x. The second
			// ']' finds that same '[' at 1, which is not after 3, so it is skipped. A ']' with no
			// '[' before it gets -1 and is skipped too.
			int lastSquare = -1;
			char chars[] = header.toCharArray();
			for (int j = 0; j < chars.length; j++) {
				if (chars[j] == ']') {
					int index = header.lastIndexOf("[", j);
					if (index > lastSquare) {
						int offset = index + 1;
						String attrName = new String(chars, offset, j - offset);
						int attrIndex = Collections.binarySearch(attrs, attrName, new Comparator() {
							public int compare(Object o1, Object o2) {
								return o1.toString().compareTo(o2.toString());
							}
						});
						// Only names found among the cover-page attributes are recorded as (start,
						// end) points. Unknown names stay as literal text but still advance
						// lastSquare.
						if (attrIndex > -1) {
							Point point = new Point(index, j);
							attrsPoints.add(point);
							parsedAttrs.put(point, new Integer(((AttributeInfo) attrs.get(attrIndex)).getId()));
						}
						lastSquare = j;
					}
				}
			}
			StringBuffer sb = new StringBuffer(header);
			// Replacing from the last match backwards keeps earlier indexes valid as lengths
			// change. For example, in 'A [Name] B' with Name's id 42, point (2, 7) covers range 2
			// to 8, which becomes ' ${42} ', giving 'A  ${42}  B'.
			for (int j = attrsPoints.size() - 1; j >= 0; j--) {
				Point point = (Point) attrsPoints.get(j);
				sb.replace(point.x, point.y + 1, " ${" + parsedAttrs.get(point) + "} ");
			}
			headerElement.appendChild(doc.createTextNode(sb.toString()));
		}

		// fill layout -> form -> 'attribute-group-ref', 'table-ref', 'action-group-ref' nodes
		Element layout = (Element) uiconfig.getElementsByTagName("layout").item(0);
		// The prototypes are fetched before any layout is added. The refs come from the layout's
		// direct form, which comes first in document order ahead of the tab's form.
		Element form = (Element) layout.getElementsByTagName("form").item(0);
		Element tab = (Element) layout.getElementsByTagName("tab").item(0);
		Element tableRef = (Element) form.getElementsByTagName("table-ref").item(0);
		Element attribute_groupRef = (Element) form.getElementsByTagName("attribute-group-ref").item(0);
		Element action_groupRef = (Element) form.getElementsByTagName("action-group-ref").item(0);

		Layout[] layouts = portlet.getLayouts();
		for (int i = 0; layouts != null && i < layouts.length; i++) {
			// Layout, form and tab are cloned shallow so the template's sample children never
			// appear. Refs are then added through fillAttributeGroupAndTableRefs.
			Element layoutNode = (Element) layout.cloneNode(false);
			if (layouts[i].isForm()) {
				Element formNode = (Element) form.cloneNode(false);
				ArrayList items = layouts[i].getForm().getItems();
				if (items != null && items.size() > 0) {
					fillAttributeGroupAndTableRefs(portlet, layouts[i].getForm().getItems(), attribute_groupRef, formNode,
							tableRef, action_groupRef);
				}
				layoutNode.appendChild(formNode);
			} else {
				// Tab ids are positions within this layout and restart at 0 for each layout.
				Tab[] tabsInfo = layouts[i].getTabs();
				if (tabsInfo != null && tabsInfo.length > 0) {
					for (int j = 0; j < tabsInfo.length; j++) {
						Element aTabNode = (Element) tab.cloneNode(false);
						Element aFormNode = (Element) form.cloneNode(false);
						aTabNode.setAttribute("id", String.valueOf(j));
						aTabNode.setAttribute("name", tabsInfo[j].getName());
						aTabNode.appendChild(aFormNode);

						ArrayList items = tabsInfo[j].getItems();
						fillAttributeGroupAndTableRefs(portlet, items, attribute_groupRef, aFormNode, tableRef, action_groupRef);
						layoutNode.appendChild(aTabNode);
					}
				}
			}
			// The default layout carries no subclassId; every other layout is tagged with its id.
			if (layouts[i].isDefualt()) {
				// Default subclass.
				layoutNode.removeAttribute("subclassId");
			} else {
				layoutNode.setAttribute("subclassId", String.valueOf(layouts[i].getId()));
			}
			uiconfig.appendChild(layoutNode);
		}
		// Filled layouts are appended to the end of uiconfig, after the header, and the prototype
		// is then removed.
		uiconfig.removeChild(layout);
	}

	/**
	 * export XML from VO
	 * 
	 * @param portlets
	 * @return xml String
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 */
	public static String exportXML(Map portlets, Vector sort) throws ParserConfigurationException, SAXException, IOException,
			TransformerException {
		DocumentBuilderFactory docBuilderFac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFac.newDocumentBuilder();
		// Each call builds a fresh DOM from TEMPLATE_XML. Its single uiconfig is deep-cloned for
		// every configurator and then removed.
		Document doc = docBuilder.parse(new ByteArrayInputStream(TEMPLATE_XML.getBytes()));
		Element uiconfigs = (Element) doc.getElementsByTagName("uiconfigs").item(0);
		Element uiconfig = (Element) uiconfigs.getElementsByTagName("uiconfig").item(0);

		// uiconfig elements are written only when both the map and the sort list are non-empty;
		// otherwise an empty uiconfigs root is serialized.
		if ((portlets != null && portlets.size() > 0) && (sort != null && sort.size() != 0)) {
			for (int i = 0; i < sort.size(); i++) {
				// Keys in sort are visited in order, and each uiconfig id is the key's position in
				// sort, not the key itself; the third key gives id 2.
				VOUIConfigurator portlet = (VOUIConfigurator) portlets.get(sort.get(i));
				Element config = (Element) uiconfig.cloneNode(true);
				config.setAttribute("id", String.valueOf(i));
				exportXML(doc, config, portlet);
				uiconfigs.appendChild(config);
			}
		}

		uiconfigs.removeChild(uiconfig);

		TransformerFactory trFac = TransformerFactory.newInstance();
		Transformer tr = trFac.newTransformer();
		// The whole document is serialized with indentation, which changes only the layout of the
		// text.
		tr.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		tr.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * export XML from VO
	 * 
	 * @param portlets
	 * @return xml String
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 */
	public static String exportXML(VOUIConfigurator portlets) throws ParserConfigurationException, SAXException, IOException,
			TransformerException {
		DocumentBuilderFactory docBuilderFac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFac.newDocumentBuilder();
		Document doc = docBuilder.parse(new ByteArrayInputStream(TEMPLATE_XML.getBytes()));
		Element uiconfigs = (Element) doc.getElementsByTagName("uiconfigs").item(0);
		Element uiconfig = (Element) uiconfigs.getElementsByTagName("uiconfig").item(0);

		// In this single-configurator variant, the uiconfig always gets id 0, and a null argument
		// yields an empty uiconfigs root.
		if (portlets != null) {
			Element config = (Element) uiconfig.cloneNode(true);
			config.setAttribute("id", String.valueOf(0));
			exportXML(doc, config, portlets);
			uiconfigs.appendChild(config);
		}

		uiconfigs.removeChild(uiconfig);

		TransformerFactory trFac = TransformerFactory.newInstance();
		Transformer tr = trFac.newTransformer();
		tr.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		tr.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	// import XML to VO
	public static PortletXMLHandler parsePortlet(String xml) throws ParserConfigurationException, SAXException, IOException,
			AdminException, TransformerException {
		// The parser is configured before the empty-input check, so both paths parse with the same
		// settings.
		SAXParserFactory fac = SAXParserFactory.newInstance();
		// do not resolve external entities or DTDs from the input
		fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		fac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = fac.newSAXParser();
		PortletXMLHandler portletXMLHandler = new PortletXMLHandler();
		// Null or empty input is replaced by the export of a default configurator for class node
		// 18007 and its subclasses, so the handler always receives a full uiconfig.
		if (xml == null || xml.length() == 0) {
			VOUIConfigurator portlet = new VOUIConfigurator();
			AbstractClassObject classNode = (AbstractClassObject) ADictionary.findNodeByID(18007);
			ClassInfo classInfo = new ClassInfo(18007, classNode.getName(), 0);

			portlet.setObjectClass(classInfo);
			Object[] subClassNodeList = classNode.getSubClassNodeList();
			if (subClassNodeList != null && subClassNodeList.length > 0) {
				ClassInfo[] ci = new ClassInfo[subClassNodeList.length];
				for (int ii = 0; ii < subClassNodeList.length; ii++) {
					ADNode node = (ADNode) subClassNodeList[ii];
					ci[ii] = new ClassInfo(node.getID(), node.getName(), 2);
				}
				portlet.setSubclasses(ci);
			}
			xml = exportXML(portlet);
		}
		// The caller reads results from the returned handler, which the SAX callbacks filled
		// during parse.
		parser.parse(new InputSource(new StringReader(xml)), portletXMLHandler);
		return portletXMLHandler;
	}

	public static PortletXMLHandler parsePortlet(File file) throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory fac = SAXParserFactory.newInstance();
		// do not resolve external entities or DTDs from the input
		fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		fac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = fac.newSAXParser();
		PortletXMLHandler portletXMLHandler = new PortletXMLHandler();
		// Any failure while parsing, including a missing file, is printed and null is returned, so
		// callers must check for null. Parser setup errors above still propagate.
		try {
			parser.parse(new FileInputStream(file), portletXMLHandler);
			return portletXMLHandler;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
