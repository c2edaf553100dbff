package com.jalvono.admin.client.configurator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of a tab layout: a name, an ordered item list and an editable flag.
 */
public class Tab implements Serializable, Cloneable {
	private ArrayList items;
	private String name;
	private boolean editable;

	public Tab() {
		this("", new ArrayList(0), false);
	}

	public Tab(String name, ArrayList items, boolean editable) {
		this.name = name;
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
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int index) {
		// A negative or too large index gives null instead of throwing.
		if (index >= 0 && index < getItemCount()) {
			return items.get(index);
		}
		return null;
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

	public boolean isEditable() {
		return editable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Tab))
			return false;
		Tab tTab = (Tab) obj;
		// The name is not compared; only the editable flag and the items decide equality.
		if (tTab.isEditable() ^ editable)
			return false;
		int tCount = tTab.getItemCount();
		if (tCount != getItemCount())
			return false;
		// Two empty tabs are equal whether their lists are null or empty.
		if (tCount > 0) {
			return items.equals(tTab.getItems());
		}
		return true;
	}

	public Object clone() {
		try {
			Tab tab = (Tab) super.clone();
			// The copy gets a new list holding the same item objects; a null list makes this
			// throw.
			tab.setItems(new ArrayList(items));
			return tab;
		} catch (CloneNotSupportedException e) {
		}
		return null;
	}
}
