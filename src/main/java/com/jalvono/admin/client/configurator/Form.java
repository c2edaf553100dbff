package com.jalvono.admin.client.configurator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds an ordered list of items with an editable flag; a Layout uses it as its content when the
 * layout option is form.
 */
public class Form implements Cloneable, Serializable {
	private ArrayList items;
	private boolean editable;

	public Form() {
		// Starts with an empty list and not editable, so getItemCount is 0 and not a null check.
		this(new ArrayList(0), false);
	}

	public Form(ArrayList items, boolean editable) {
		this.items = items;
		this.editable = editable;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getItemCount() {
		// A null list counts as empty, so callers can index without checking items first.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int index) {
		// Out of range, negative index or a null list gives null and never throws.
		if (index >= 0 && index < getItemCount()) {
			return items.get(index);
		}
		return null;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Get the name of the item at the given index (0-based)
	 * 
	 * @param index
	 *            position of item (0-based)
	 * @return name of the item at the given index, "" if the item is neither
	 *         an attribute group nor a table or if index is out of bounds
	 */
	public String getItemName(int index) {
		if (index >= 0 && index < getItemCount()) {
			String itemName = "";
			Object item = items.get(index);
			if (item instanceof AttributeGroup) {
				itemName = ((AttributeGroup) item).getName();
			} else if (item instanceof Table) {
				itemName = ((Table) item).getName();
			}
			return itemName;
		}
		return "";
	}

	public void clear() {
		// Keeps the same list object, so anyone holding the list from getItems sees it emptied
		// too.
		editable = false;
		if (items != null) {
			items.clear();
		}
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Form))
			return false;
		Form tForm = (Form) obj;
		// Forms whose editable flags differ are never equal.
		if (tForm.isEditable() ^ editable)
			return false;
		int tCount = tForm.getItemCount();
		if (tCount != getItemCount())
			return false;
		// Two empty forms are equal even when one list is null and the other is an empty list.
		if (tCount > 0) {
			return items.equals(tForm.getItems());
		}
		return true;
	}

	public Object clone() {
		try {
			Form nForm = (Form) super.clone();
			// Gives the copy its own list, but the items inside it are shared with this form.
			nForm.setItems(new ArrayList(items));
			return nForm;
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}
}
