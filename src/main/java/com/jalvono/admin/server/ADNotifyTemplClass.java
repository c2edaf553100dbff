/*
 * Keeps, for one notification template node, the class attributes and custom attributes it
 * declares, and merges them with those of ancestor template nodes. Class attributes are resolved
 * against the template's class, which is found by walking up the parents for property 53, so an
 * inherited attribute node is replaced by that class's own node. setupActiveAttributes then scans
 * the template text for bracketed numeric IDs and records which of the merged attributes it
 * references, split into active custom and active class lists. The lookup helpers translate
 * between attribute IDs and qualified names over any of these lists.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.AdminTable;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.NotifyTemplateClass;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ADNotifyTemplClass extends ADNode {
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(ADNotifyTemplClass.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	/**
	 * Base ID of the custom attribute that getAttributes leaves out for classes 7000, 8000 and
	 * 11000.
	 */
	private static final int AI_NUMBER_DESC_SITE = 13041;
	protected final int FIELD_ID_SIZE = 32;
	protected final int FIELD_SIZE = 64;
	/**
	 * Filled only by setupActiveAttributes, each attribute at most once. The getter returns this
	 * list itself, so callers see any later additions.
	 */
	ArrayList m_activeCustomAttrs;
	ArrayList m_activeClassAttrs;
	/**
	 * Holds only attributes declared on this node. Ancestors' lists are merged in on demand by
	 * getCustomAttributes and getAttributes.
	 */
	ArrayList m_customAttrs;
	ArrayList m_classAttrs;
	/**
	 * A value of 0 means unresolved, so getClassID keeps searching on each call until it finds a
	 * nonzero ID.
	 */
	int m_classId = 0;

	public ADNotifyTemplClass(ADNode parentNode, int templateId,
			String templateName, String apiName, short objType, int inherit,
			int objectVersion) {
		super(parentNode, templateId, templateName, apiName, objType, inherit,
				objectVersion);
		m_customAttrs = new ArrayList(5);
		m_classAttrs = new ArrayList(5);
		m_activeClassAttrs = new ArrayList(5);
		m_activeCustomAttrs = new ArrayList(5);
	}

	public int getClassID() {
		// Node 12845 returns the cached value without walking its ancestors.
		if (getID() == 12845) {
			return m_classId;
		}

		if (m_classId == 0) {
			ADNode node = this;
			ADProperty p = null;
			// Climbs from this node through its parents until one has property 53. For example, if
			// only the grandparent has it, with value 6000, the loop climbs twice and caches 6000.
			// A zero value asserts and stops the search, leaving the cache at 0.
			while (m_classId == 0 && node != null) {
				if (node.isPropertyPresent(53)) {
					try {

						p = node.getProperty(53);

					} catch (PropertyNotFoundException propertyNotFoundException) {
					}
					this.m_classId = p.getIntValue();
					if (m_classId == 0) {
						Asserts.asserts(false, "classID should not be zero");
						break;
					}
				}

				else {
					node = node.getParentNode();
				}

			}
			// node ends up null only when no ancestor carried property 53.
			if (node == null && DEBUG) {
				LOG.debug("Cannot found classId for notify template :"
						+ getID());
			}
		}
		return m_classId;
	}

	/**
	 * Gathers the admin attributes of every table of the class. Each table is looked up under the
	 * ID it inherits from, if it has one. An AdminException ends the loop and returns whatever was
	 * gathered before it.
	 */
	private static ArrayList getClassAdminAttributes(ADClass classNode) {
		ArrayList result = new ArrayList();

		List tables = classNode.getTableList();

		try {
			for (Iterator tabit = tables.iterator(); tabit.hasNext();) {
				AdminTable table = (AdminTable) tabit.next();
				ADNode tableNode = ADictionary.getInstance().getNodeByID(
						table.getID());

				// An inherit of 0 means the table has no base, so its own ID is used.
				int id = (0 == tableNode.getInherit() ? tableNode.getID()
						: tableNode.getInherit());
				Object[] classAtts = classNode.getAdminAttsByTableID(id);
				if (classAtts != null) {
					result.addAll(Arrays.asList(classAtts));
				}
			}
		} catch (AdminException adminex) {
			Asserts.asserts(false, "inconsistent table attributes");
		}

		return result;
	}

	/**
	 * Maps an attribute to the node that stands for it in the given class. att comes back
	 * unchanged when there is no class, when att already belongs to a class, or when it is in
	 * table 1501 of a subclass. Otherwise the class is searched for a node whose ID equals att's
	 * ID or inherits from it. The result is null if nothing matches.
	 */
	private static ADAtt getClassAttNodeFromInherit(int classID, ADAtt att)
			throws AdminException {
		if (classID == 0) {
			return att;
		}

		if (att.getClassID() != 0) {
			return att;
		}

		Object classNode = ADictionary.getInstance().getNodeByID(classID);
		if (classNode instanceof ADSubClass) {
			if (att.getTableID() == 1501) {
				return att;
			}

			// For a subclass, attributes of other tables are looked up on its owning class.
			classNode = ((ADSubClass) classNode).getClassNode();
		}

		// found the class
		ADClass agileClassNode = (ADClass) classNode;
		Object[] classAttNodes = agileClassNode.getAllAttsByTableID(att
				.getTableID());

		if (classAttNodes != null) {
			for (int i = 0; i < classAttNodes.length; ++i) {
				ADAtt attNode = (ADAtt) classAttNodes[i];
				if (attNode.getID() == att.getID()
						|| attNode.getInherit() == att.getID()) {
					return attNode;
				}
			}
		}

		return null;
	}

	/**
	 * Matches on either the node's own ID or its inherited ID, so the base ID "2000" finds a
	 * class-specific attribute that inherits from 2000. The first match wins, and an ADAtt gives
	 * its qualified name. A non-numeric ID or no match asserts and returns null.
	 */
	protected String getAttributeName(ArrayList attrs, String attributeId) {
		try {
			int id = Integer.parseInt(attributeId);

			for (Iterator iter = attrs.iterator(); iter.hasNext();) {
				ADNode att = (ADNode) iter.next();
				if (att.getID() == id || att.getInherit() == id) {
					if (att instanceof ADAtt) {
						return ((ADAtt) att).getQualifiedName();
					} else {
						return att.getName();
					}
				}
			}
		} catch (NumberFormatException nex) {
			Asserts.asserts(false, "invalid attribute id");
			return null;
		}

		Asserts.asserts(false, "invalid attribute id " + attributeId);

		return null;
	}

	/**
	 * The reverse of getAttributeName. Finds the first node whose name or qualified name equals
	 * attributeName exactly and returns its inherited base ID, or its own ID when inherit is 0.
	 * Returns null when nothing matches.
	 */
	protected String getBaseAttributeID(ArrayList attrs, String attributeName) {
		for (Iterator iter = attrs.iterator(); iter.hasNext();) {
			ADNode att = (ADNode) iter.next();
			String attname;
			if (att instanceof ADAtt) {
				attname = ((ADAtt) att).getQualifiedName();
			} else {
				attname = att.getName();
			}

			if (attname.equals(attributeName)) {
				int id = att.getInherit();
				if (id == 0)
					id = att.getID();
				return String.valueOf(id);
			}
		}

		return null;
	}

	/**
	 * Unlike getBaseAttributeID, this trims the name first and returns the node's own ID rather
	 * than the base ID.
	 */
	protected String getAttributeID(ArrayList attrs, String attributeName) {
		attributeName = attributeName.trim();

		for (Iterator iter = attrs.iterator(); iter.hasNext();) {
			ADNode att = (ADNode) iter.next();
			String attname;
			if (att instanceof ADAtt) {
				attname = ((ADAtt) att).getQualifiedName();
			} else {
				attname = att.getName();
			}

			if (attname.equals(attributeName)) {
				return String.valueOf(att.getID());
			}

		}

		return null;
	}

	/**
	 * Every element must be an ADAtt for the cast to succeed, and null elements are skipped.
	 * Matching is on base ID, so an ID taken from template text finds the class-specific node. A
	 * miss is logged as an error and returns null.
	 */
	protected ADNode getAttribute(ArrayList attrs, int attributeID) {
		for (Iterator iter = attrs.iterator(); iter.hasNext();) {
			ADAtt att = (ADAtt) iter.next();
			if (att != null && att.getBaseID() == attributeID) {
				return att;
			}
		}

		LOG.error("attribute not found in the list " + attributeID + " class: "
				+ getName());
		return null;
	}

	// to figure out the active attributes in this notification
	protected void setupActiveAttributes(String template) {
		if (DEBUG) {
			LOG.debug("setup template attributes: template id " + getID()
					+ "\n" + template);
		}

		ArrayList attrs = this.getAttributes();
		ArrayList customAttrs = this.getCustomAttributes();

		if (template == null) {
			return;
		}

		// Scans the text once. A backslash consumes the next character, so an escaped '[' does not
		// start a field. A plain '[' reads characters up to ']'. For example, "Hi [1001] \[x]"
		// activates only the attribute with base ID 1001.
		StringCharacterIterator iter = new StringCharacterIterator(template);
		StringBuffer name = new StringBuffer(FIELD_ID_SIZE);

		try {
			for (char c = iter.first(); c != CharacterIterator.DONE; c = iter
					.next()) {
				if (c == '\\') {
					c = iter.next();
					if (c == CharacterIterator.DONE) {
						Asserts.asserts(false, "prematuer end of template: "
								+ template);
					}
				} else if (c == '[') {
					// Clears the buffer so each bracket yields only its own ID.
					name.delete(0, name.length());
					c = iter.next();

					// get the attribute id
					do {
						name.append(c);
						c = iter.next();
					} while (c != ']' && c != CharacterIterator.DONE);

					if (c != ']') {
						Asserts.asserts(false, "missing  ]" + template);
					}

					// The iterator now rests on ']' (or DONE), so the loop's next() resumes after
					// the bracket.
					c = iter.current();

					// add the attrid in any case
					int attrId = Integer.parseInt(name.toString());
					ADNode att = this.getAttribute(attrs, attrId);
					// If the id is not found, att is null and the id is skipped.
					if (att == null) {
						continue;
					}
					// An attribute found in the merged custom list becomes an active custom
					// attribute, and any other becomes an active class attribute, each added at
					// most once.
					if (customAttrs.contains(att)) {
						if (!m_activeCustomAttrs.contains(att)) {
							if (DEBUG) {
								LOG.debug("add to active custom attr "
										+ att.getID());
							}

							m_activeCustomAttrs.add(att);
						}
					} else {
						if (!m_activeClassAttrs.contains(att)) {
							if (DEBUG) {
								LOG.debug("add to active class attr "
										+ att.getID());
							}
							m_activeClassAttrs.add(att);
						}
					}
				}
			}
		} catch (NumberFormatException nex) {
			// A non-numeric ID ends the whole scan, and attributes found before it stay active.
			Asserts.asserts(false, "invalid attribute id: " + name.toString()
					+ ", " + template);
		}
	}

	public ArrayList getActiveCustomAttributes() {
		// return the array list of active custom attributes. the
		// returned array list can be empty which means there is
		// no active custom attributes
		return m_activeCustomAttrs;
	}

	public ArrayList getActiveClassAttributes() {
		return m_activeClassAttrs;
	}

	/**
	 * Appends with no duplicate check and no class resolution, unlike addClassAttribute.
	 */
	public void addCustomAttribute(ADNode attNode) {
		m_customAttrs.add(attNode);
	}

	/**
	 * Accepts three kinds of node. An ADAtt is resolved to this template class's node, and is
	 * logged and dropped if none is found. An ADClass contributes every admin attribute of its
	 * tables. Any other node is taken as a table ID whose admin attributes in this template's
	 * class are added, which needs a nonzero class ID.
	 */
	public void addClassAttribute(ADNode attNode) throws AdminException {
		if (attNode instanceof ADAtt) {
			ADNode node = getClassAttNodeFromInherit(getClassID(),
					(ADAtt) attNode);
			if (node != null) {
				m_classAttrs.add(node);
			} else {
				LOG.error("invalid attribute " + attNode.getName() + " ("
						+ attNode.getID() + ") in " + this.getName());
			}
		} else if (attNode instanceof ADClass) {
			m_classAttrs.addAll(getClassAdminAttributes((ADClass) attNode));
		} else {
			if (getClassID() != 0) {
				AbstractClassObject classNode = (AbstractClassObject) ADictionary
						.getInstance().getNodeByID(getClassID());
				Object[] classAtts = classNode.getAdminAttsByTableID(attNode
						.getID());
				if (classAtts != null) {
					m_classAttrs.addAll(Arrays.asList(classAtts));
				} else {
					LOG.error("invalid attribute " + attNode.getName() + " ("
							+ attNode.getID() + ") in " + this.getName());
				}
			} else {
				Asserts.asserts(false, "invalid attribute id: "
						+ attNode.getID() + ", " + this.getName());
			}
		}
	}

	/**
	 * Merges ancestor template attributes, this node's class attributes and its custom attributes
	 * into a set, so duplicates collapse and the order of the returned list is not defined.
	 * Ancestor attributes are kept as they are when the parent is node 12845. From any other
	 * parent, each one is swapped for this class's node when one exists.
	 */
	public ArrayList getAttributes() {
		HashSet atts = new HashSet(20);
		try {
			ADNode parent = getParentNode();
			// Only a parent of object type 212 is cast to a template and recursed into, so the
			// recursion stops at the first ancestor of any other type.
			if (parent.getObjType() == 212) {
				ArrayList parentAttributes = ((ADNotifyTemplClass) parent)
						.getAttributes();

				if (parent.getID() == 12845) {
					atts.addAll(parentAttributes);
				} else {
					// to swap the inherited attributes with the current active
					// attributes
					for (Iterator iter = parentAttributes.iterator(); iter
							.hasNext();) {
						ADAtt att = (ADAtt) iter.next();
						ADAtt classAtt = getClassAttNodeFromInherit(
								getClassID(), att);
						if (classAtt != null) {
							att = classAtt;
						}

						atts.add(att);
					}
				}
			}

			atts.addAll(this.m_classAttrs);
		} catch (AdminException adminex) {
			Asserts.asserts(false, "inconsistent table attributes");
		}

		int classID = getClassID();
		if (classID == 7000 || classID == 8000 || classID == 11000) {
			// leave out the description site attribute for these classes
			for (Iterator itr = m_customAttrs.iterator(); itr.hasNext();) {
				ADAtt tmpAtt = (ADAtt) itr.next();
				if (tmpAtt.getBaseID() != AI_NUMBER_DESC_SITE) {
					atts.add(tmpAtt);
				}
			}
		} else {
			atts.addAll(this.m_customAttrs);
		}

		return new ArrayList(atts);
	}

	/**
	 * Lists this node's own custom attributes first, then each template ancestor's, nearest first.
	 * Duplicates are kept.
	 */
	public ArrayList getCustomAttributes() {
		ADNode parent = this.getParentNode();

		ArrayList attrs = new ArrayList(m_customAttrs);
		if (parent.getObjType() == 212) {
			ArrayList customAttributes = ((ADNotifyTemplClass) parent)
					.getCustomAttributes();
			attrs.addAll(customAttributes);
		}

		return attrs;
	}

	/**
	 * Unlike getAttributes, ancestor attributes are swapped for this class's nodes only when the
	 * parent is node 12845. The result keeps duplicates and list order.
	 */
	public ArrayList getClassAttributes() throws AdminException {
		ADNode parent = this.getParentNode();
		ArrayList attrs = new ArrayList(m_classAttrs);
		if (parent.getObjType() == 212) {
			ArrayList classAttributes = ((ADNotifyTemplClass) parent)
					.getClassAttributes();
			if (parent.getID() == 12845) {
				// to swap the inherited attributes with the class attributes
				for (Iterator itr = classAttributes.iterator(); itr.hasNext();) {
					attrs.add(getClassAttNodeFromInherit(getClassID(),
							(ADAtt) itr.next()));
				}
			} else {
				attrs.addAll(classAttributes);
			}
		}

		return attrs;
	}

	/**
	 * The client value object carries only the admin ID, name, API name and object type; no
	 * attribute lists are passed to it.
	 */
	public AbstractNode buildBaseNode() throws MetaDataException {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Building an instance of NofifyTemplateClass Node: "
					+ getName() + " , node type: " + getObjType());
		}
		return new NotifyTemplateClass(getAdminID(), this.getName(), this
				.getAPIName(), this.getObjType());
	}

	/**
	 * Static counterpart of getAttributeName, with the same first-match rule on own or inherited
	 * ID.
	 */
	protected static String getAttributeNameForNewTemplates(ArrayList attrs,
			String attributeId) {
		try {
			int id = Integer.parseInt(attributeId);

			for (Iterator iter = attrs.iterator(); iter.hasNext();) {
				ADNode att = (ADNode) iter.next();
				if (att.getID() == id || att.getInherit() == id) {
					if (att instanceof ADAtt) {
						return ((ADAtt) att).getQualifiedName();
					} else {
						return att.getName();
					}
				}
			}
		} catch (NumberFormatException nex) {
			Asserts.asserts(false, "invalid attribute id");
			return null;
		}

		Asserts.asserts(false, "invalid attribute id " + attributeId);

		return null;
	}

	/**
	 * Static counterpart of getBaseAttributeID, returning the inherited base ID or else the node's
	 * own ID.
	 */
	protected static String getBaseAttributeIDForNewTemplates(
			ArrayList attrs, String attributeName) {
		for (Iterator iter = attrs.iterator(); iter.hasNext();) {
			ADNode att = (ADNode) iter.next();
			String attname;
			if (att instanceof ADAtt) {
				attname = ((ADAtt) att).getQualifiedName();
			} else {
				attname = att.getName();
			}

			if (attname.equals(attributeName)) {
				int id = att.getInherit();
				if (id == 0)
					id = att.getID();
				return String.valueOf(id);
			}
		}

		return null;
	}

}
