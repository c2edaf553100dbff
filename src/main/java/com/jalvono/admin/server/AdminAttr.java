package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;

/**
 * This class defines an admin attribute, which contains the order key and width
 * of an attribute.
 */
public class AdminAttr extends IDName {
	public boolean isVisible; // / true if the attribute should be visible.
	public String defaultValue; // / the attribute's default value
	public int attrType;

	/**
	 * constructor
	 * 
	 * @param attrID
	 *            the unique id of this admin attribute
	 * @param attrName
	 *            the attribute name
	 * @param type
	 *            the attribute type
	 */
	public AdminAttr(int attrID, String attrName, int type) {
		super(attrID, attrName, type);
	}

	/**
	 * create a new admin attr
	 * 
	 * @param attNode
	 *            the source admin attribute
	 * @param ordering
	 *            the ordering key
	 * @param width
	 *            not used; the width is taken from the attribute's maximum length
	 */
	public AdminAttr(ADAtt attNode, int ordering, int width) {
		// The width argument is ignored; the width is taken from the attribute's maximum length.
		super();
		setID(attNode.getBaseID());
		setValue(attNode.getName());
		isVisible = attNode.isVisible();
		defaultValue = attNode.getDefaultValue();
		setType(attNode.getAttType());
		this.ordering = ordering;

		// the width comes from the attribute's maximum length
		this.width = attNode.getMaxLength();
	}

	/**
	 * This is the attribute's ordering key which is used to define the order of
	 * attributes.
	 */
	public int ordering;

	/**
	 * This is the width of the attribute.
	 */
	public int width;

	/**
	 * Returns the name, which is stored in the inherited value field by setValue.
	 */
	public String getAttrName() {
		return m_strValue;
	}
}
