/*
 * Describes how an object's fields are arranged: a layout with an id and name whose layoutOption
 * selects either a single Form or an array of Tab as its content. The constructor creates only the
 * content its option calls for. getContent hands back whichever content the option currently
 * selects. clone copies that content so the copy can be edited apart from the original, while
 * equality rests on the id alone.
 */
package com.jalvono.admin.client.configurator;

import java.io.Serializable;

public class Layout implements Cloneable, Serializable {
	public static final int LAYOUT_OPTION_NONE = -1;
	public static final int LAYOUT_OPTION_FORM = 0;
	public static final int LAYOUT_OPTION_TAB = 1;
	public static final int LAYOUT_OPTION_DEFAULT = LAYOUT_OPTION_FORM;

	private int layoutOption;
	private Tab[] tabs;
	private Form form;
	private int id;
	private String name;

	public static final int DEFAULT_ID = -1;
	public static final String DEFAULT_NAME = "Default";
	/**
	 * This shared instance is built through the private constructor. It therefore has id
	 * DEFAULT_ID, which makes isDefualt true, and it starts with an empty Form.
	 */
	public static Layout DEFAULT_LAYOUT = new Layout();

	private Layout() {
		// DEFAULT Layout
		this(DEFAULT_ID, DEFAULT_NAME, LAYOUT_OPTION_DEFAULT);
	}

	public Layout(int id, String name, int layoutOption) {
		this.id = id;
		this.name = name;
		this.layoutOption = layoutOption;
		if (isForm()) {
			form = new Form();
		}
		if (isTab()) {
			tabs = new Tab[0];
		}
	}

	public boolean isForm() {
		return layoutOption == LAYOUT_OPTION_FORM;
	}

	public boolean isTab() {
		return layoutOption == LAYOUT_OPTION_TAB;
	}

	public Object getContent() {
		if (isForm())
			return form;
		if (isTab())
			return tabs;
		return null;
	}

	public int getLayoutOption() {
		return layoutOption;
	}

	/**
	 * Only the flag changes and no content is created. Switching a form-built layout to
	 * LAYOUT_OPTION_TAB leaves tabs null, so getContent then returns null.
	 */
	public void setLayoutOption(int layoutOption) {
		this.layoutOption = layoutOption;
	}

	public Tab[] getTabs() {
		return tabs;
	}

	public void setTabs(Tab[] tabs) {
		this.tabs = tabs;
	}

	public Form getForm() {
		return form;
	}

	public void setForm(Form form) {
		this.form = form;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isDefualt() {
		return id == DEFAULT_ID;
	}

	public void clear() {
		// Resets to form, creating an empty form if this layout was built as a tab layout.
		setLayoutOption(LAYOUT_OPTION_FORM);
		if (form != null) {
			// The form is emptied in place, so anyone holding this Form from getForm sees it
			// cleared too.
			form.clear();
		} else {
			form = new Form();
		}
		tabs = new Tab[0];
	}

	public String toString() {
		return name;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Layout))
			return false;
		// Name, option and content are ignored here. Two layouts with id 5 are equal even if one
		// is a form and the other has tabs.
		return ((Layout) obj).getId() == id;
	}

	public Object clone() {
		try {
			Layout layout = (Layout) super.clone();
			if (form != null) {
				layout.setForm((Form) form.clone());
			}
			if (tabs != null) {
				Tab nTabs[] = new Tab[tabs.length];
				for (int i = 0; i < nTabs.length; i++) {
					nTabs[i] = (Tab) tabs[i].clone();
				}
				layout.setTabs(nTabs);
			}
			return layout;
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}
}
