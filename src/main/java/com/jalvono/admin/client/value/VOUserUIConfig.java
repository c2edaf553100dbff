/*
 * Holds a user's UI preferences in five groups and converts them to and from one XML string. Four
 * groups are maps from a table name to an inner map: column widths as Integer to Integer, other
 * preferences as String to Integer, Gantt settings as String to a String or header/footer object,
 * and widget settings as String to String. The fifth group is a list of quick-link preference
 * objects. The get and set helpers create an inner map on first write and return null for an
 * unknown table. convertToXML walks each group through the iterator and per-table getters, and
 * convertToObject parses that format back into a new instance.
 */
package com.jalvono.admin.client.value;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class VOUserUIConfig implements Serializable {
	/**
	 * Maps a table name to an inner map of Integer attribute id to Integer width; written under
	 * table-prefs with w attributes.
	 */
	private Map tablePrefs = null;
	/**
	 * Maps a table name to an inner map of String action id to Integer value; written under
	 * other-prefs with v attributes.
	 */
	private Map otherPrefs = null;
	/**
	 * Inner values are Strings or header/footer objects; after a read back through convertToObject
	 * they are only Strings or DefaultHeaderFooter instances.
	 */
	private Map ganttPrefs = null;
	/**
	 * Every constructor reassigns this field and inboxPrefs, so these initializers are replaced
	 * before any method runs.
	 */
	private Map widgetPrefs = new HashMap();
	/**
	 * Entries are VOUserPreferences objects, one per quick link, kept in list order.
	 */
	private List inboxPrefs = new ArrayList();

	/**
	 * Starts with all five groups empty, so the set helpers and convertToXML work with no further
	 * setup.
	 */
	public VOUserUIConfig() {
		this.tablePrefs = new HashMap(10);
		this.otherPrefs = new HashMap(10);
		this.ganttPrefs = new HashMap(10);
		this.widgetPrefs = new HashMap(10);
		this.inboxPrefs = new ArrayList();
	}

	/**
	 * The given maps are stored as references, not copied, so later changes by the caller show up
	 * here and in the XML; a null map makes its iterator getter and set helpers throw
	 * NullPointerException.
	 */
	public VOUserUIConfig(Map tablePrefs, Map otherPrefs) {
		this.tablePrefs = tablePrefs;
		this.otherPrefs = otherPrefs;
		this.ganttPrefs = new HashMap(10);
		this.widgetPrefs = new HashMap(10);
		this.inboxPrefs = new ArrayList();
	}

	public VOUserUIConfig(Map tablePrefs, Map otherPrefs, Map ganttPrefs) {
		this.tablePrefs = tablePrefs;
		this.otherPrefs = otherPrefs;
		this.ganttPrefs = ganttPrefs;
		this.widgetPrefs = new HashMap(10);
		this.inboxPrefs = new ArrayList();
	}

	public VOUserUIConfig(Map tablePrefs, Map otherPrefs, Map ganttPrefs,
			Map widgetPrefs) {
		this.tablePrefs = tablePrefs;
		this.otherPrefs = otherPrefs;
		this.ganttPrefs = ganttPrefs;
		this.widgetPrefs = widgetPrefs;
		this.inboxPrefs = new ArrayList();
	}

	/**
	 * Used by convertToObject; all five references are kept exactly as given.
	 */
	public VOUserUIConfig(Map tablePrefs, Map otherPrefs, Map ganttPrefs,
			Map widgetPrefs, List inboxPrefs) {
		this.tablePrefs = tablePrefs;
		this.otherPrefs = otherPrefs;
		this.ganttPrefs = ganttPrefs;
		this.widgetPrefs = widgetPrefs;
		this.inboxPrefs = inboxPrefs;
	}

	public void setGanttPrefs(Map gntPrefs) {
		this.ganttPrefs = gntPrefs;
	}

	public void setWidgetPrefs(Map wdgtPrefs) {
		this.widgetPrefs = wdgtPrefs;
	}

	public Map getGanttPrefs() {
		return this.ganttPrefs;
	}

	public Map getWidgetPrefs() {
		return this.widgetPrefs;
	}

	/**
	 * Two-level lookup that returns null both when the table has no widths and when the attribute
	 * has none, so callers cannot tell those cases apart.
	 */
	public Integer getAttributeWidth(String tableName, Integer attrId) {
		Map attrId2WidthMap = (Map) this.tablePrefs.get(tableName);
		if (attrId2WidthMap != null) {
			return (Integer) attrId2WidthMap.get(attrId);
		} else {
			return null;
		}
	}

	/**
	 * Creates the table's inner map on first use, then overwrites any earlier width for attrId;
	 * e.g. setAttributeWidth("orders", 3, 120) on an empty config leaves tablePrefs as
	 * {orders={3=120}}.
	 */
	public void setAttributeWidth(String tableName, Integer attrId,
			Integer width) {
		Map attrId2WidthMap = (Map) this.tablePrefs.get(tableName);
		if (attrId2WidthMap == null) {
			attrId2WidthMap = new HashMap();
			this.tablePrefs.put(tableName, attrId2WidthMap);
		}
		attrId2WidthMap.put(attrId, width);
	}

	/**
	 * Reads from widgetPrefs rather than tablePrefs, with the same null rules as
	 * getAttributeWidth.
	 */
	public String getAttributeValue(String tableName, String attrId) {
		Map attrId2WidthMap = (Map) this.widgetPrefs.get(tableName);
		if (attrId2WidthMap != null) {
			return (String) attrId2WidthMap.get(attrId);
		} else {
			return null;
		}
	}

	/**
	 * Writes into widgetPrefs, creating the table's inner map on first use.
	 */
	public void setAttributeValue(String tableName, String attrId, String value) {
		Map attrId2WidthMap = (Map) this.widgetPrefs.get(tableName);
		if (attrId2WidthMap == null) {
			attrId2WidthMap = new HashMap();
			this.widgetPrefs.put(tableName, attrId2WidthMap);
		}
		attrId2WidthMap.put(attrId, value);
	}

	/**
	 * Keys come out in the backing map's iteration order, which sets the order of t elements in
	 * the XML.
	 */
	public Iterator getTablePrefsTableNameIterator() {
		return this.tablePrefs.keySet().iterator();
	}

	/**
	 * Returns the live inner map, so changes made through it change this config.
	 */
	public Map getAttributeWidths(String tableName) {
		return (Map) this.tablePrefs.get(tableName);
	}

	/**
	 * Merges rather than replaces: widths for other attributes stay, and ids present in attrWidths
	 * overwrite old values; a null attrWidths throws NullPointerException.
	 */
	public void setAttributeWidths(String tableName, Map attrWidths) {
		Map attrId2WidthMap = (Map) this.tablePrefs.get(tableName);
		if (attrId2WidthMap == null) {
			attrId2WidthMap = new HashMap(attrWidths.size());
			this.tablePrefs.put(tableName, attrId2WidthMap);
		}
		attrId2WidthMap.putAll(attrWidths);
	}

	/**
	 * Same two-level null rule as getAttributeWidth, applied to otherPrefs.
	 */
	public Integer getPref(String tableName, String actionID) {
		Map action2Value = (Map) this.otherPrefs.get(tableName);
		if (action2Value != null) {
			return (Integer) action2Value.get(actionID);
		} else {
			return null;
		}
	}

	public void setPref(String tableName, String actionID, Integer value) {
		Map action2Value = (Map) this.otherPrefs.get(tableName);
		if (action2Value == null) {
			action2Value = new HashMap();
			this.otherPrefs.put(tableName, action2Value);
		}
		action2Value.put(actionID, value);
	}

	public Iterator getPrefsTableNameIterator() {
		return this.otherPrefs.keySet().iterator();
	}

	public Iterator getGanttPrefsTableNameIterator() {
		return this.ganttPrefs.keySet().iterator();
	}

	public Iterator getWidgetPrefsTableNameIterator() {
		return this.widgetPrefs.keySet().iterator();
	}
	/**
	 * The per-table getters here return live inner maps, or null for an unknown table.
	 */
	public Map getPrefs(String tableName) {
		return (Map) this.otherPrefs.get(tableName);
	}
	public Map getGanttPrefs(String tableName) {
		return (Map) this.ganttPrefs.get(tableName);
	}
	public Map getWidgetPrefs(String tableName) {
		return (Map) this.widgetPrefs.get(tableName);
	}

	/**
	 * Merges into otherPrefs the same way setAttributeWidths merges widths.
	 */
	public void setPrefs(String tableName, Map prefs) {
		Map action2Value = (Map) this.otherPrefs.get(tableName);
		if (action2Value == null) {
			action2Value = new HashMap(prefs.size());
			this.otherPrefs.put(tableName, action2Value);
		}
		action2Value.putAll(prefs);
	}

	public void setInboxPrefs(List prefs) {
		this.inboxPrefs = prefs;
	}

	public List getInboxPrefs() {
		return this.inboxPrefs;
	}

	@Override
	public String toString() {
		// Only tablePrefs and otherPrefs appear in this text.
		return "[ tablePrefs = " + this.tablePrefs.toString() + " ], "
				+ "[ otherPrefs = " + this.otherPrefs.toString() + " ]";
	}

	public String toXML() {
		return convertToXML(this);
	}

	/**
	 * Converts the given UI configuration to an XML string.
	 * 
	 * @param tablePrefs
	 *            configuration to be converted.
	 * @return String XML representation of the configuration, or null on
	 *         failure.
	 */
	public static String convertToXML(VOUserUIConfig tablePrefs) {
		System.currentTimeMillis();
		// Any exception inside this block, such as a NullPointerException from a null width or a
		// ClassCastException from a key of the wrong type, is caught below and turns the whole
		// result into null.
		try {
			// create the preferences root
			Element prefsRoot = new Element("prefs");
			// The output has the shape prefs > table-prefs, other-prefs, gantt-prefs,
			// widget-prefs, inbox-prefs, each group holding one t element per table with an id
			// attribute and a children carrying id plus w or v.
			Element tablePrefsRoot = new Element("table-prefs");
			Element otherPrefsRoot = new Element("other-prefs");
			Element ganttPrefsRoot = new Element("gantt-prefs");
			Element widgetPrefsRoot = new Element("widget-prefs");
			Element inboxPrefsRoot = new Element("inbox-prefs");
			// All five group elements are always written, even when empty; convertToObject
			// requires table-prefs and other-prefs to be present.
			prefsRoot.addContent(tablePrefsRoot);
			prefsRoot.addContent(otherPrefsRoot);
			prefsRoot.addContent(ganttPrefsRoot);
			prefsRoot.addContent(widgetPrefsRoot);
			prefsRoot.addContent(inboxPrefsRoot);

			// Serialize the table pref
			for (Iterator tablePrefsTableNameIterator = tablePrefs
					.getTablePrefsTableNameIterator(); tablePrefsTableNameIterator
					.hasNext();) {
				String tableID = (String) tablePrefsTableNameIterator.next();
				Map tableAttrWidths = tablePrefs.getAttributeWidths(tableID);
				// Example: widths {orders={3=120}} become <t id="orders"><a id="3" w="120"/></t>.
				Element table = new Element("t");
				table.setAttribute("id", tableID);
				Iterator attrIter = tableAttrWidths.keySet().iterator();
				while (attrIter.hasNext()) {
					Element attribute = new Element("a");
					Integer attrId = (Integer) attrIter.next();
					Integer attrWidth = (Integer) tableAttrWidths.get(attrId);
					attribute.setAttribute("id", attrId.toString());
					// A null width throws here, and the method then returns null.
					attribute.setAttribute("w", attrWidth.toString());
					table.addContent(attribute);
				}
				tablePrefsRoot.addContent(table);
			}

			// Serialize other pref
			for (Iterator otherPrefsTableNameIterator = tablePrefs
					.getPrefsTableNameIterator(); otherPrefsTableNameIterator
					.hasNext();) {
				String tableID = (String) otherPrefsTableNameIterator.next();
				Map tableOtherPrefs = tablePrefs.getPrefs(tableID);
				Element table = new Element("t");
				table.setAttribute("id", tableID);
				Iterator actionIter = tableOtherPrefs.keySet().iterator();
				while (actionIter.hasNext()) {
					Element action = new Element("a");
					String actionId = (String) actionIter.next();
					Integer attrValue = (Integer) tableOtherPrefs.get(actionId);
					action.setAttribute("id", actionId.toString());
					// Same as for widths: a null value throws and the method returns null.
					action.setAttribute("v", attrValue.toString());
					table.addContent(action);
				}
				otherPrefsRoot.addContent(table);
			}

			// Serialize gantt pref
			if (tablePrefs.getGanttPrefs() != null) {
				for (Iterator ganttPrefsTableNameIterator = tablePrefs
						.getGanttPrefsTableNameIterator(); ganttPrefsTableNameIterator
						.hasNext();) {
					String tableID = (String) ganttPrefsTableNameIterator
							.next();
					Map tableGanttPrefs = tablePrefs.getGanttPrefs(tableID);
					Element table = new Element("t");
					table.setAttribute("id", tableID);
					Iterator ganttIter = tableGanttPrefs.keySet().iterator();
					while (ganttIter.hasNext()) {
						Element ganttEL = new Element("a");
						String ganttId = (String) ganttIter.next();
						ganttEL.setAttribute("id", ganttId);
						// A String value becomes a v attribute; a header/footer value becomes a
						// nested sections element instead.
						addObjectToElement(ganttEL,
								tableGanttPrefs.get(ganttId));

						table.addContent(ganttEL);
					}
					ganttPrefsRoot.addContent(table);
				}
			}

			// Serialize widget pref
			if (tablePrefs.getWidgetPrefs() != null) {

				for (Iterator widgetPrefsTableNameIterator = tablePrefs
						.getWidgetPrefsTableNameIterator(); widgetPrefsTableNameIterator
						.hasNext();) {
					String tableID = (String) widgetPrefsTableNameIterator
							.next();
					Map tableWidgetPrefs = tablePrefs.getWidgetPrefs(tableID);
					Element table = new Element("t");
					table.setAttribute("id", tableID);
					Iterator widgetIter = tableWidgetPrefs.keySet().iterator();
					while (widgetIter.hasNext()) {
						Element widgetEL = new Element("a");
						String widgetId = (String) widgetIter.next();
						String attrValue = (String) tableWidgetPrefs
								.get(widgetId);
						widgetEL.setAttribute("id", widgetId);
						widgetEL.setAttribute("v", attrValue);
						table.addContent(widgetEL);
					}
					widgetPrefsRoot.addContent(table);
				}
			}

			// Serialize inbox pref
			if (tablePrefs.getInboxPrefs() != null) {
				{

					// A single t element with the fixed id QUICK_LINK_PREFS holds every quick
					// link, and it is written even when the list is empty.
					Element table = new Element("t");
					table.setAttribute("id", "QUICK_LINK_PREFS");
					List quickLinksList = tablePrefs.getInboxPrefs();
					VOUserPreferences prefs = null;
					for (int i = 0; i < quickLinksList.size(); i++) {
						// Each entry must be a VOUserPreferences whose six values are Strings;
						// anything else throws ClassCastException and the method returns null.
						prefs = (VOUserPreferences) quickLinksList.get(i);
						Element quickLinkEL = new Element("a");
						quickLinkEL.setAttribute("objectid", (String) prefs
								.get("OBJECT_ID"));
						quickLinkEL.setAttribute("classid", (String) prefs
								.get("CLASS_ID"));
						quickLinkEL.setAttribute("subclassid", (String) prefs
								.get("SUBCLASS_ID"));
						quickLinkEL.setAttribute("displayName", (String) prefs
								.get("DISPLAY_NAME"));
						quickLinkEL.setAttribute("isParamQuery", (String) prefs
								.get("IS_PARAM_QUERY"));
						quickLinkEL.setAttribute("type", (String) prefs
								.get("NODE_TYPE"));
						table.addContent(quickLinkEL);
					}

					inboxPrefsRoot.addContent(table);
				}
			}

			// output XML
			Document doc_prefs = new Document(prefsRoot);
			return new XMLOutputter().outputString(doc_prefs);

		} catch (Exception ex) {
			// The failure is only printed to standard error, so callers receive null and must
			// check for it.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A header/footer value gets a class attribute with its runtime class name and one sections
	 * child whose null sections become empty strings. Any other value, null included, becomes a v
	 * attribute holding toString() or "". A null Gantt value therefore reads back as "".
	 */
	private static void addObjectToElement(Element ganttEl, Object value) {
		if (value instanceof HeaderFooter) {
			HeaderFooter headerFooter = (HeaderFooter) value;
			ganttEl.setAttribute("class", value.getClass().getName());
			Element sections = new Element("sections");
			String left = "";
			if (headerFooter.getLeftSection() != null)
				left = headerFooter.getLeftSection();
			String center = "";
			if (headerFooter.getCenterSection() != null)
				center = headerFooter.getCenterSection();
			String right = "";
			if (headerFooter.getRightSection() != null)
				right = headerFooter.getRightSection();
			sections.setAttribute("left", left);
			sections.setAttribute("center", center);
			sections.setAttribute("right", right);
			ganttEl.addContent(sections);
		} else {
			String valueStr = "";
			if (value != null)
				valueStr = value.toString();
			ganttEl.setAttribute("v", valueStr);
		}

	}

	/**
	 * With exactly one child, that child's left, center and right attributes feed a new
	 * DefaultHeaderFooter stored under key, and missing attributes pass as null. Neither the
	 * child's name nor the class attribute is checked.
	 */
	private static void setElementAsObject(String key, Element ganttEl,
			Map ganttMap) {
		List children = ganttEl.getChildren();
		if (children != null && children.size() > 0) {
			if (children.size() == 1) {
				Element sections = (Element) children.get(0);
				HeaderFooter headerFooter = null;
				if (sections != null) {
					String left = sections.getAttributeValue("left");
					String center = sections.getAttributeValue("center");
					String right = sections.getAttributeValue("right");

					headerFooter = new DefaultHeaderFooter(left, center, right);
				}
				ganttMap.put(key, headerFooter);
			} else {
				System.out
						.println("TODO : Add generic implementation to convert string representation to object.Not supported for now.");
			}
		}
	}

	/**
	 * Returns null for null or blank input and for any parse or conversion failure, so it never
	 * returns a partly filled config.
	 */
	public static VOUserUIConfig convertToObject(String tablePrefsXml) {
		VOUserUIConfig uiConfigObj = null;

		if (tablePrefsXml == null || tablePrefsXml.trim().length() == 0)
			return uiConfigObj;
		System.currentTimeMillis();
		try {
			Reader reader = new StringReader(tablePrefsXml);
			// Uses the Xerces SAX parser without validation; with the feature below set, any input
			// containing a DOCTYPE fails to parse and yields null.
			SAXBuilder saxBuild = new SAXBuilder(
					"org.apache.xerces.parsers.SAXParser", false);
			// reject DOCTYPE declarations so no external entities are resolved
			saxBuild.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			Document document = saxBuild.build(reader);

			// get root
			Element rootElement = document.getRootElement();
			// getChild returns null for a missing group. table-prefs and other-prefs are used
			// without a check, so a document lacking either fails and yields null. The gantt,
			// widget and inbox groups are optional.
			Element tablePrefsEl = rootElement.getChild("table-prefs");
			Element otherPrefsEl = rootElement.getChild("other-prefs");
			Element ganttPrefsEL = rootElement.getChild("gantt-prefs");
			Element widgetPrefsEL = rootElement.getChild("widget-prefs");
			Element inboxPrefsEL = rootElement.getChild("inbox-prefs");
			List tablePrefsElems = tablePrefsEl.getChildren("t");
			List otherPrefsElems = otherPrefsEl.getChildren("t");

			Map tablePrefs = new HashMap(tablePrefsElems.size());
			Map otherPrefs = new HashMap(otherPrefsElems.size());
			Map ganttPrefs = new HashMap(10);
			Map widgetPrefs = new HashMap(10);
			for (Iterator iter = tablePrefsElems.iterator(); iter.hasNext();) {
				Element tabelEl = (Element) iter.next();
				String tableID = tabelEl.getAttributeValue("id");
				// All children are read whatever their element name; a missing or non-numeric id
				// or w throws NumberFormatException and the whole parse returns null.
				List attrElList = tabelEl.getChildren();
				Map attrWidthsMap = new HashMap(attrElList.size());
				tablePrefs.put(tableID, attrWidthsMap);

				for (Iterator attrElIter = attrElList.iterator(); attrElIter
						.hasNext();) {
					Element attrEl = (Element) attrElIter.next();
					// Example: <a id="3" w="120"/> becomes the entry 3=120 in the table's map.
					attrWidthsMap.put(new Integer(attrEl
							.getAttributeValue("id")), new Integer(attrEl
							.getAttributeValue("w")));
				}
			}

			// for other pref
			for (Iterator iter = otherPrefsElems.iterator(); iter.hasNext();) {
				Element tabelEl = (Element) iter.next();
				String tableID = tabelEl.getAttributeValue("id");
				List actionElList = tabelEl.getChildren();
				Map actionValuesMap = new HashMap(actionElList.size());
				otherPrefs.put(tableID, actionValuesMap);

				for (Iterator actionElIter = actionElList.iterator(); actionElIter
						.hasNext();) {
					Element actionEl = (Element) actionElIter.next();
					// Action ids stay Strings while values must parse as integers, mirroring how
					// otherPrefs is written.
					actionValuesMap.put(actionEl.getAttributeValue("id"),
							new Integer(actionEl.getAttributeValue("v")));
				}
			}

			// for gantt pref
			if (ganttPrefsEL != null) {
				List ganttPrefsElems = ganttPrefsEL.getChildren("t");
				ganttPrefs = new HashMap(ganttPrefsElems.size());
				for (Iterator iter = ganttPrefsElems.iterator(); iter.hasNext();) {
					Element tabelEl = (Element) iter.next();
					String tableID = tabelEl.getAttributeValue("id");
					List ganttElList = tabelEl.getChildren();
					Map ganttValuesMap = new HashMap(ganttElList.size());
					ganttPrefs.put(tableID, ganttValuesMap);

					for (Iterator ganttElIter = ganttElList.iterator(); ganttElIter
							.hasNext();) {
						Element ganttEl = (Element) ganttElIter.next();
						String id = ganttEl.getAttributeValue("id");
						// An element with children is rebuilt as a header/footer. Otherwise its v
						// attribute is stored as a String, so every plain Gantt value comes back
						// as a String whatever its type was before writing.
						if (ganttEl.getChildren().size() > 0) {
							setElementAsObject(id, ganttEl, ganttValuesMap);

						} else {
							String value = ganttEl.getAttributeValue("v");
							ganttValuesMap.put(id, value);
						}

					}
				}

			}

			// for widget pref
			if (widgetPrefsEL != null) {
				List widgetPrefsElems = widgetPrefsEL.getChildren("t");
				widgetPrefs = new HashMap(widgetPrefsElems.size());
				for (Iterator iter = widgetPrefsElems.iterator(); iter.hasNext();) {
					Element tableEl = (Element) iter.next();
					String tableID = tableEl.getAttributeValue("id");
					List widgetElList = tableEl.getChildren();
					Map widgetValuesMap = new HashMap(widgetElList.size());
					widgetPrefs.put(tableID, widgetValuesMap);

					for (Iterator widgetElIter = widgetElList.iterator(); widgetElIter
							.hasNext();) {
						Element widgetEl = (Element) widgetElIter.next();
						// A missing v attribute is stored as null.
						widgetValuesMap.put(widgetEl.getAttributeValue("id"),
								widgetEl.getAttributeValue("v"));
					}
				}

			}

			// for inbox pref
			List inboxprefsList = new ArrayList();
			if (inboxPrefsEL != null) {
				List inboxPrefsElems = inboxPrefsEL.getChildren("t");
				// The t element's id is not read; quick links from every t element are merged into
				// one list in document order.
				for (Iterator iter = inboxPrefsElems.iterator(); iter.hasNext();) {
					Element tabelEl = (Element) iter.next();
					List attrElList = tabelEl.getChildren();
					for (Iterator attrElIter = attrElList.iterator(); attrElIter
							.hasNext();) {
						Element attrEl = (Element) attrElIter.next();
						String objId = attrEl.getAttributeValue("objectid");
						String classId = attrEl.getAttributeValue("classid");
						String subclassid = attrEl
								.getAttributeValue("subclassid");
						String displayName = attrEl
								.getAttributeValue("displayName");
						String isParamQuery = attrEl
								.getAttributeValue("isParamQuery");
						String type = attrEl.getAttributeValue("type");
						// Attributes missing from the element are set as null.
						VOUserPreferences prefs = new VOUserPreferences();
						prefs.set("OBJECT_ID", objId);
						prefs.set("CLASS_ID", classId);
						prefs.set("SUBCLASS_ID", subclassid);
						prefs.set("DISPLAY_NAME", displayName);
						prefs.set("IS_PARAM_QUERY", isParamQuery);
						prefs.set("NODE_TYPE", type);
						inboxprefsList.add(prefs);
					}
				}
			}

			// Absent gantt and widget sections leave those groups as empty maps.
			uiConfigObj = new VOUserUIConfig(tablePrefs, otherPrefs, ganttPrefs,
					widgetPrefs, inboxprefsList);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return uiConfigObj;

	}

}
